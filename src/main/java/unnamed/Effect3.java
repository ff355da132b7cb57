package unnamed;

import java.util.Hashtable;

/**
 * An effect animation placed in the world and kept in EffectRegistry.effects. It plays the frames
 * of its effect sheet (effectdata/id) loops times, hidden for loopDelay ticks between two plays
 * (-1: none), and then removes itself from the registry.
 */
public class Effect3 {
	/** Loaded effect sheets by effect id, shared by all effects of that id. */
	private static Hashtable sheets = new Hashtable();
	/** The effect kind (its sheet id); EffectRegistry.removeEffect finds effects by it. */
	public int id;
	public int x;
	public int y;
	/** The EffectRegistry.renderPhase pass that draws this effect. */
	public int phase;
	public int layer;
	public int kind;
	public int type;
	/** 1 draws the sheet mirrored. */
	public int mirror;
	/** Ticks since the effect started. */
	public int age;
	private Frame sheet;
	private int frame;
	private int loops;
	private int loopDelay;
	private int waitTicks;

	public Effect3(int effectId, int x, int y, int phase, int loops, int loopDelay) {
		this.id = effectId;
		this.x = x;
		this.y = y;
		this.phase = phase;
		this.loops = loops;
		this.loopDelay = loopDelay;
		// Sheets are cached per id, so each is loaded once. A sheet whose loading threw is cached
		// as well, with image null and frameCount 0; render then draws nothing and loading is not
		// tried again.
		this.sheet = (Frame) sheets.get(new Integer(effectId));
		if (this.sheet == null) {
			this.sheet = new Frame();
			try {
				this.sheet.load(new StringBuffer("/x").append(ScaledGraphics.scale).append("/effectdata/").append(effectId).append("/data").toString());
				this.sheet.image = ImageLoader.loadImage(new StringBuffer("/effectdata/").append(effectId).append("/img.png").toString());
			} catch (Exception e) {
			}
			sheets.put(new Integer(effectId), this.sheet);
		}
	}

	/** Steps one frame; after the last frame of the last loop the effect leaves the registry. */
	public void update() {
		this.age++;
		if (this.waitTicks > 0) {
			this.waitTicks--;
			return;
		}
		// When frameCount is 0, the first step already wraps, so such an effect ends after `loops`
		// updates.
		if (++this.frame >= this.sheet.frameCount) {
			this.frame = 0;
			if (--this.loops <= 0) {
				EffectRegistry.effects.removeElement(this);
				return;
			}
			// A loopDelay of -1 leaves waitTicks negative, which counts as no wait, both here and
			// in render.
			this.waitTicks = this.loopDelay;
		}
	}

	public void render(ScaledGraphics g) {
		render(g, 0, 0);
	}

	/** Draws the current frame shifted by (dx, dy). */
	public void render(ScaledGraphics g, int dx, int dy) {
		// The effect is hidden while it waits between plays.
		if (this.sheet.image != null && this.waitTicks <= 0) {
			this.sheet.draw(g, this.frame, this.x + dx, this.y + dy, this.mirror, 2);
		}
	}
}
