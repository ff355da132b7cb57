package unnamed;

import java.util.Random;
import main.GameState;

public class Actor2 implements Layer
{
 private int velX;
 public boolean hidden;
 public byte direction3;
 public short knockbackY;
 public int damage;
 public long spawnTime;
 public int actionState2;
 public Tile animator;
 public int posX;
 private static int[] constants;
 private ItemSlot[] drawTiles;
 public Seed seed;
 public long timestamp;
 public int defaultFrame = Actor2.constants[2];
 public int facing;
 short flags;
 public int armor;
 public static boolean gameOver;
 public static DialogBox cursor;
 public int state;
 public int armor2;
 public Actor2 target;
 public int attackPower;
 public boolean active2;
 public int airTime;
 public boolean isPlayerSide;
 public boolean selected;
 public static boolean dirtyFlag;
 public int height;
 public boolean visible;
 public Frame2 currentFrame;
 public short knockbackX;
 public MessageQueue owner;
 public int actionState;
 public Unit[] weapons;
 public String name;
 public Actor currentAction;
 public Inventory carried;
 public long killTime;
 public int posY;
 public Trap pendingTarget;
 public int attackPower2;
 public Npc lastTarget;
 public Hitbox aiTarget;
 public static boolean paused;
 private int idleCooldown;
 public Animation effectSprite;
 public String description;
 public boolean dead;
 public int weight;
 public Emitter projectile;
 public int actionPoints;
 private int restX;

 // Picks the nearest actor, NPC, character or trap around the player as the current target.
 private void seekTargets()
  {
   // Another manager's target always takes precedence, so no auto-targeting runs while it is set.
   if (TargetManager.target != null)
     return;
   // The scan runs only while the player has no aiTarget, carried item or projectile; otherwise
   // the idle cooldown is reloaded at the end.
   if (getPlayer().aiTarget == null && getPlayer().carried == null && getPlayer().projectile == null)
   {
     // The cooldown must drain to zero or below before any scan happens.
     if (this.idleCooldown > 0)
     {
       this.idleCooldown -= constants[5];
       return;
     }
     if (Actor2.dirtyFlag && this.target != null && (this.target.state == constants[23] || this.target.hidden))
       this.target = null;
     // No scan on ticks that are multiples of constants[7].
     if (GameState.tick % constants[7] == 0)
       return;
     if (canTarget(this.target))
       return;
     int extraReach = constants[2];
     // These animator types extend only the top edge of the reach box, through extraReach.
     if (this.animator.type == 0 || this.animator.type == constants[5] || this.animator.type == constants[4] || this.animator.type == constants[26])
       extraReach = constants[62];
     // Each slot starts at constants[72], which means no candidate was found for that kind.
     int[] bestDistances = new int[constants[3]];
     bestDistances[constants[2]] = constants[72];
     bestDistances[constants[5]] = constants[72];
     bestDistances[constants[7]] = constants[72];
     bestDistances[constants[4]] = constants[72];
     int viewLeft = GameState2.viewX - constants[10];
     int viewRight = GameState2.viewX + GameState.screenWidth + constants[10];
     int viewTop = GameState2.viewY;
     int viewBottom = GameState2.viewY + GameState.screenHeight - GameState2.hudHeight + constants[10];
     if (Actor2.dirtyFlag)
     {
       // While dirtyFlag is set, any selection still inside the view rectangle keeps everything as
       // is and leaves the flag set; only when none is visible is the flag cleared and a rescan
       // done.
       if (this.currentAction != null && this.currentAction.status != constants[5] && this.currentAction.status != 0
           && viewLeft <= this.currentAction.x && this.currentAction.x <= viewRight && viewTop <= this.currentAction.y && this.currentAction.y <= viewBottom
           || this.lastTarget != null && viewLeft <= this.lastTarget.posX && this.lastTarget.posX <= viewRight && viewTop <= this.lastTarget.posY && this.lastTarget.posY <= viewBottom
           || this.target != null && viewLeft <= this.target.posX && this.target.posX <= viewRight && viewTop <= this.target.posY && this.target.posY <= viewBottom
           || this.pendingTarget != null && viewLeft <= this.pendingTarget.x && this.pendingTarget.x <= viewRight && viewTop <= this.pendingTarget.y && this.pendingTarget.y <= viewBottom)
         return;
       Actor2.dirtyFlag = constants[2] != 0;
     }
     int nearLeft = getPlayer().posX - constants[152];
     int nearRight = getPlayer().posX + constants[152];
     int nearTop = getPlayer().posY - constants[57];
     int nearBottom = getPlayer().posY + constants[57];
     // NPCs whose type equals constants[27] use a box with half sizes constants[51] and
     // constants[10] instead of constants[152] and constants[57].
     if (this.lastTarget != null && this.lastTarget.npcDef.type == constants[27])
     {
       nearLeft = getPlayer().posX - constants[51];
       nearRight = getPlayer().posX + constants[51];
       nearTop = getPlayer().posY - constants[10];
       nearBottom = getPlayer().posY + constants[10];
     }
     if (this.lastTarget == null)
     {
       for (int index = constants[2]; index < GameState2.npcs.size(); index++)
       {
         Npc npc;
         if ((npc = (Npc)GameState2.npcs.elementAt(index)).state != constants[23])
         {
           int dx = Math.abs(getPlayer().posX - npc.posX);
           int dy = Math.abs(getPlayer().posY - npc.posY);
           // For example, dx 3 and dy 7 give a distance of 7.
           int distance = dx > dy ? dx : dy;
           // The box is rebuilt for each NPC because its type picks the size, so after the loop it
           // holds the last NPC's box. The trap check below uses that box.
           nearLeft = getPlayer().posX - constants[152];
           nearRight = getPlayer().posX + constants[152];
           nearTop = getPlayer().posY - constants[57];
           nearBottom = getPlayer().posY + constants[57];
           if (npc.npcDef.type == constants[27])
           {
             nearLeft = getPlayer().posX - constants[51];
             nearRight = getPlayer().posX + constants[51];
             nearTop = getPlayer().posY - constants[10];
             nearBottom = getPlayer().posY + constants[10];
           }
           if (nearLeft <= npc.posX && npc.posX <= nearRight && nearTop <= npc.posY && npc.posY <= nearBottom
               && (this.lastTarget == null || distance < bestDistances[constants[5]]))
           {
             this.lastTarget = npc;
             bestDistances[constants[5]] = distance;
           }
         }
       }
     }
     else
     {
       // A previous NPC still inside the box is reselected at once, and no other kinds are scanned
       // this call.
       if (nearLeft <= this.lastTarget.posX && this.lastTarget.posX <= nearRight && nearTop <= this.lastTarget.posY && this.lastTarget.posY <= nearBottom)
       {
         selectTarget(constants[5]);
         return;
       }
       clearTargets();
       for (int index = constants[2]; index < GameState2.npcs.size(); index++)
       {
         Npc npc;
         if ((npc = (Npc)GameState2.npcs.elementAt(index)).state != constants[23])
         {
           int dx = Math.abs(getPlayer().posX - npc.posX);
           int dy = Math.abs(getPlayer().posY - npc.posY);
           int distance = dx > dy ? dx : dy;
           nearLeft = getPlayer().posX - constants[152];
           nearRight = getPlayer().posX + constants[152];
           nearTop = getPlayer().posY - constants[57];
           nearBottom = getPlayer().posY + constants[57];
           if (npc.npcDef.type == constants[27])
           {
             nearLeft = getPlayer().posX - constants[51];
             nearRight = getPlayer().posX + constants[51];
             nearTop = getPlayer().posY - constants[10];
             nearBottom = getPlayer().posY + constants[10];
           }
           if (nearLeft <= npc.posX && npc.posX <= nearRight && nearTop <= npc.posY && npc.posY <= nearBottom
               && (this.lastTarget == null || distance < bestDistances[constants[5]]))
           {
             this.lastTarget = npc;
             bestDistances[constants[5]] = distance;
           }
         }
       }
     }
     if (this.pendingTarget == null)
     {
       for (int index = constants[2]; index < GameState2.traps.size(); index++)
       {
         Trap trap = (Trap)GameState2.traps.elementAt(index);
         int dx = Math.abs(getPlayer().posX - trap.x);
         int dy = Math.abs(getPlayer().posY - trap.y);
         int distance = dx > dy ? dx : dy;
         // The first trap pick uses a square of half size constants[35] around the player, not the
         // near box.
         if (dx <= constants[35] && dy <= constants[35] && (this.pendingTarget == null || distance < bestDistances[constants[4]]))
         {
           // When the current player has action points and the game is restricted, only traps
           // whose template kind is constants[36] qualify.
           if (GameState2.currentPlayer().actionPoints != 0)
           {
             GameState2.currentPlayer();
             if (GameState2.isRestricted() && trap.template.kind != constants[36])
               continue;
           }
           this.pendingTarget = trap;
           bestDistances[constants[4]] = distance;
         }
       }
     }
     else
     {
       if (nearLeft <= this.pendingTarget.x && this.pendingTarget.x <= nearRight && nearTop <= this.pendingTarget.y && this.pendingTarget.y <= nearBottom)
       {
         selectTarget(constants[4]);
         return;
       }
       this.pendingTarget = null;
       for (int index = constants[2]; index < GameState2.traps.size(); index++)
       {
         Trap trap = (Trap)GameState2.traps.elementAt(index);
         int dx = Math.abs(getPlayer().posX - trap.x);
         int dy = Math.abs(getPlayer().posY - trap.y);
         int distance = dx > dy ? dx : dy;
         if (nearLeft <= trap.x && trap.x <= nearRight && nearTop <= trap.y && trap.y <= nearBottom
             && (this.pendingTarget == null || distance < bestDistances[constants[4]]))
         {
           if (GameState2.currentPlayer().actionPoints != 0)
           {
             GameState2.currentPlayer();
             if (GameState2.isRestricted() && trap.template.kind != constants[36])
               continue;
           }
           this.pendingTarget = trap;
           bestDistances[constants[4]] = distance;
         }
       }
     }
     // Horizontal reach grows with getDefense() and vertical reach with getVerticalReach(), and
     // each is padded by a constant.
     int reachLeft = getPlayer().posX - getPlayer().getDefense() - constants[10];
     int reachRight = getPlayer().posX + getPlayer().getDefense() + constants[10];
     int reachTop = getPlayer().posY - getPlayer().getVerticalReach() - extraReach - constants[51];
     int reachBottom = getPlayer().posY + getPlayer().getVerticalReach() + constants[51];
     // The bottom edge is capped at constants[57] below the player, whatever the vertical reach.
     if (reachBottom > getPlayer().posY + constants[57])
       reachBottom = getPlayer().posY + constants[57];
     if (this.currentAction == null)
     {
       for (int index = constants[2]; index < GameState2.actors.size(); index++)
       {
         Actor actor = (Actor)GameState2.actors.elementAt(index);
         int dx = Math.abs(getPlayer().posX - actor.x);
         int dy = Math.abs(getPlayer().posY - actor.y);
         int distance = dx > dy ? dx : dy;
         if (reachLeft <= actor.x && actor.x <= reachRight && reachTop <= actor.y && actor.y <= reachBottom
             && (this.currentAction == null || distance < bestDistances[constants[2]]))
         {
           this.currentAction = actor;
           bestDistances[constants[2]] = distance;
         }
       }
     }
     else
     {
       // The current action is kept only while its status is neither constants[5] nor 0 and it
       // stays inside reach.
       if (this.currentAction.status != constants[5] && this.currentAction.status != 0 && reachLeft <= this.currentAction.x
           && this.currentAction.x <= reachRight && reachTop <= this.currentAction.y && this.currentAction.y <= reachBottom)
       {
         selectTarget(constants[2]);
         return;
       }
       this.currentAction = null;
       for (int index = constants[2]; index < GameState2.actors.size(); index++)
       {
         Actor actor = (Actor)GameState2.actors.elementAt(index);
         int dx = Math.abs(getPlayer().posX - actor.x);
         int dy = Math.abs(getPlayer().posY - actor.y);
         int distance = dx > dy ? dx : dy;
         if (reachLeft <= actor.x && actor.x <= reachRight && reachTop <= actor.y && actor.y <= reachBottom
             && (this.currentAction == null || distance < bestDistances[constants[2]]))
         {
           this.currentAction = actor;
           bestDistances[constants[2]] = distance;
         }
       }
     }
     if (this.target == null)
     {
       for (int index = constants[2]; index < GameState2.characters.size(); index++)
       {
         Actor2 other;
         // While this actor has any knockback, no character can be picked.
         if ((other = (Actor2)GameState2.characters.elementAt(index)).state != constants[23] && !other.hidden && this.knockbackX == 0 && this.knockbackY == 0)
         {
           int dx = Math.abs(getPlayer().posX - other.posX);
           int dy = Math.abs(getPlayer().posY - other.posY);
           int distance = dx > dy ? dx : dy;
           if (reachLeft <= other.posX && other.posX <= reachRight && reachTop <= other.posY && other.posY <= reachBottom
               && (this.target == null || distance < bestDistances[constants[7]]))
           {
             this.target = other;
             bestDistances[constants[7]] = distance;
           }
         }
       }
     }
     else
     {
       // A kept character must still be in reach, visible, and not in state constants[23].
       if (reachLeft <= this.target.posX && this.target.posX <= reachRight && reachTop <= this.target.posY && this.target.posY <= reachBottom
           && this.target.state != constants[23] && !this.target.hidden)
       {
         selectTarget(constants[7]);
         return;
       }
       this.target = null;
       for (int index = constants[2]; index < GameState2.characters.size(); index++)
       {
         Actor2 other;
         if ((other = (Actor2)GameState2.characters.elementAt(index)).state != constants[23] && !other.hidden && this.knockbackX == 0 && this.knockbackY == 0)
         {
           int dx = Math.abs(getPlayer().posX - other.posX);
           int dy = Math.abs(getPlayer().posY - other.posY);
           int distance = dx > dy ? dx : dy;
           if (reachLeft <= other.posX && other.posX <= reachRight && reachTop <= other.posY && other.posY <= reachBottom
               && (this.target == null || distance < bestDistances[constants[7]]))
           {
             this.target = other;
             bestDistances[constants[7]] = distance;
           }
         }
       }
     }
     // The slot with the smallest recorded distance wins.
     int best = constants[72];
     // Ties go to the lower slot index. If every slot is empty, best stays constants[72] and is
     // still passed to selectTarget.
     for (int slot = constants[2]; slot < constants[3]; slot++)
     {
       if (best == constants[72])
       {
         if (bestDistances[slot] != constants[72])
           best = slot;
       }
       else if (bestDistances[slot] < bestDistances[best] && bestDistances[slot] != constants[72])
         best = slot;
     }
     selectTarget(best);
     // After the selection, player-side actors may drop the NPC and trap picks, and an
     // untargetable action.
     if (this.isPlayerSide && shouldClearTargets())
     {
       if (this.currentAction != null && !this.currentAction.targetable)
         this.currentAction = null;
       this.lastTarget = null;
       this.pendingTarget = null;
     }
     return;
   }
   // Reached only when the player is busy, so the next scans wait out this cooldown.
   this.idleCooldown = constants[151];
  }

 /**
  * Each tile spawns its effect once, on the first pass that finds it not visible, then advances,
  * and its slot is freed once index reaches frames.steps.length.
  */
 private void updateEffects()
  {
   if(drawTiles != null)
   {
   for(int i=constants[2]; i<this.drawTiles.length; i++)
   {
    if(drawTiles[i] != null){
    if(drawTiles[i].textureCache != null)
    {
     if(!drawTiles[i].visible)
     {
      drawTiles[i].textureCache.restart();
      drawTiles[i].textureCache.source = this;
      if(this.isPlayerSide)
      {
       getPlayer();
       getPlayer();
       new Random().nextInt(constants[18]);
      }
      // The default offset is the frame height shifted right by constants[5]. Attached caches use
      // getOffset() plus constants[51] instead.
      int offset=drawTiles[i].textureCache.frameHeight>>constants[5];
      if(drawTiles[i].textureCache.isAttached())
       offset=drawTiles[i].textureCache.getOffset()+constants[51];
      GameState2.spawnEffect(drawTiles[i].textureCache.x, drawTiles[i].textureCache.y-offset, this.facing);
      drawTiles[i].visible=constants[5] != 0;
     }
    }
    else if(drawTiles[i].texture!=null && !drawTiles[i].visible)
    {
     if(drawTiles[i].texture.actionIndex >= 0)
     {
      drawTiles[i].texture.initPlayer();
     }
     GameState2.spawnEffect(drawTiles[i].texture.posX, drawTiles[i].texture.posY-(drawTiles[i].texture.height >> constants[5]), this.facing);
     drawTiles[i].visible = constants[5] != 0;
    }
    drawTiles[i].index+=constants[5];
    if(drawTiles[i].index>=drawTiles[i].frames.steps.length)
    {
     drawTiles[i] = null;
    }
   }
   }
   }
   // The effect sprite advances only on ticks that are multiples of constants[7]. Past its last
   // frame, actionState is set to constants[72] and the sprite is dropped.
   if(this.actionState >= 0)
    if(this.effectSprite != null)
     if(GameState.tick % constants[7] == 0)
     {
      this.actionState+=constants[5];
      if(this.actionState >= this.effectSprite.frames.length)
      {
       this.actionState=constants[72];
       this.effectSprite = null;
      }
     }
  }

 private void clearTargets()
  {
  // Only player-side actors clear anything. The cursor survives when keepCursor is set, but
  // lastTarget is always cleared.
  if(this.isPlayerSide){
  
   if(this.lastTarget!=null)
   {
    if(!GameState.options.keepCursor){
    Actor2.cursor=null;
   }
    this.lastTarget=null;
   }
  }
  }

 public final void resetRoute()
	  {
	    resetCounter();
	    updateFrame();
	    updateState();
	  }

 /**
  * A rest point on a different row from posY starts a move: state becomes constants[12], the point
  * is stored in restX and actionState2, and the player's anchor is set.
  */
 public final void restAt(int pX, int pY) {
	  ParticleField.reset();
	  new StringBuffer().append("REST POINT x= ").append(pX).append(" y= ").append(pY);
	  this.currentFrame = null;
	  if (posY - pY != 0) {
	  this.state = constants[12];
	  this.restX = pX;
	  this.actionState2 = pY;
	  this.airTime = constants[2];
	  getPlayer().anchorX = pX;
	  getPlayer().anchorY = pY;
	  return;
	  }
	  // On the same row, posX snaps directly and both paused and gameOver are cleared.
	  this.posX = pX;
	  Actor2.paused = (constants[2] != 0);
	  Actor2.gameOver = (constants[2] != 0);
	}

}
