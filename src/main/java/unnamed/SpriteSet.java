package unnamed;

/** A character look (GameData.sprites[bodyId]): the sprite piece of each pose. */
public class SpriteSet {
	public SpritePart[] frames;
}
