package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * A monster on the map. Its kind is an index into the template table actors (name, speed and
 * sprite sheet of each kind); subclasses move and draw it.
 */
public abstract class Actor implements Layer {
	/** Mob templates by kind (animId). */
	public static ItemInfo[] actors;
	/** Ids of the mob sheets loaded from the jar. */
	public static Vector loadedIds = new Vector();
	/** Strip of hp-bar images (a character targeted on a map without monsters draws it too). */
	public static Image spriteSheet = ImageLoader.loadImage("/mainImage/myTexture2dmobHP.png");
	public int id;
	public int animId;
	public int type;
	public int posX;
	public int posY;
	public int startX;
	/** Where the mob is walking to. */
	public int targetX;
	public int targetY;
	public int groundY;
	public int width;
	public int height;
	public int state;
	public int direction;
	public int velX;
	public int velY;
	public int knockedBack;
	public int hp;
	public int barValue;
	public int barMax;
	public int hitTimer;
	public int timer;
	public int delay;
	public int comboCount;
	public boolean alive;
	public boolean paused;
	public boolean dead;
	public boolean targetable;
	/** The character this mob attacks. */
	public Actor2 target;
	/** The character whose hit effect is shown on this mob. */
	public Actor2 source;

	public abstract void updateAnimation();

	public final void update() {
		updateAnimation();
	}

	public final ItemInfo getDefinition() {
		// animId must index actors, and actors must be set before this is called. Otherwise this
		// throws NullPointerException or ArrayIndexOutOfBoundsException.
		return actors[this.animId];
	}

	/** Marks the mob as just hit; clearHitTimer ends the mark. */
	public final void restart() {
		this.hitTimer = 1;
	}

	/** True while the mob is fighting a character. */
	public final boolean isAttached() {
		return this.target != null;
	}

	/** Height above the feet at which effects on this mob are drawn. */
	public final int getOffset() {
		// Same value as getSize: the mob's height.
		return this.height;
	}

	public final int getAlpha() {
		// For Layer this returns the x position.
		return this.posX;
	}

	public final int getSize() {
		return this.height;
	}

	public final boolean isDone() {
		return this.dead;
	}
}
