/*
 * Moves a point toward the host's current action, or failing that its target, aiming a quarter of
 * that object's height above its position, and draws a directional sprite there. update picks the
 * aim point and eases posX and posY toward it with fixed-point accumulators. It ends the run by
 * clearing host.carried, zeroing all motion state and calling host.prepareHitTargets. draw sorts
 * the vector from the point to the aim into one of 16 direction indices using rangeTable, then
 * uses kindTable to pick a frame from tracker.frames and offsetTable for a value passed to
 * SpriteDrawer. The static tables are built once from the constants array.
 */
package unnamed;

public final class Inventory
{
    /**
     * Maps a direction to 0, 1 or 2, used as the index into tracker.frames; slots 0, 4, 8 and 12
     * stay 0 and the slots between repeat 1, 2, 1, and draw only reads slots 0 to 15.
     */
    private static byte[] kindTable;

    /**
     * Current drawn position; update sets both to zero when a run finishes.
     */
    public int posX;
    public int posY;

    /**
     * Aim point, refreshed from the host on every update that has an action or a target.
     */
    private int targetX;
    private int targetY;

    /**
     * Per-axis fixed-point motion state; each step holds four times the remaining distance on its
     * axis.
     */
    private int velXAccum;
    private int velYAccum;
    private int velXStep;
    private int velYStep;

    private Actor2 host;

    private CameraTarget tracker;

    /**
     * Works as a countdown: each update with an aim lowers a positive value by one, and once it
     * reads zero the run ends even if the point is outside the box around the aim. Left at zero,
     * the run ends after the first step; a negative value is never lowered, so only entering the
     * box ends it.
     */
    public int lastDirection;

    private static int[] rangeTable;
    private static int[] offsetTable;
    private static int[] constants;

    /**
     * Must run before the tables below are built, since every size, index and value comes from
     * this array; constants[39] is the 0 used for start values and resets.
     */
    private static void initConstants()
    {
        constants = new int[43];

        constants[0] = 25;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 5;
        constants[5] = 6;
        constants[6] = 7;
        constants[7] = 9;
        constants[8] = 10;
        constants[9] = 11;
        constants[10] = 13;
        constants[11] = 14;
        constants[12] = 15;
        constants[13] = 17;
        constants[14] = 18;
        constants[15] = 19;
        constants[16] = 21;
        constants[17] = 22;
        constants[18] = 23;
        constants[19] = 37;
        constants[20] = 52;
        constants[21] = 4;
        constants[22] = 75;
        constants[23] = 105;
        constants[24] = 127;
        constants[25] = 142;
        constants[26] = 8;
        constants[27] = 165;
        constants[28] = 195;
        constants[29] = 217;
        constants[30] = 232;
        constants[31] = 12;
        constants[32] = 255;
        constants[33] = 285;
        constants[34] = 307;
        constants[35] = 322;
        constants[36] = 16;
        constants[37] = 345;
        constants[38] = 370;
        constants[39] = 0;
        constants[40] = 60;
        constants[41] = 30;
        constants[42] = -5;
    }

    static
    {
        initConstants();
        // Size 25 from constants[0]; slots not set below keep the default 0.
        kindTable = new byte[constants[0]];

        kindTable[constants[1]] = (byte) constants[1];
        kindTable[constants[2]] = (byte) constants[2];
        kindTable[constants[3]] = (byte) constants[1];
        kindTable[constants[4]] = (byte) constants[1];
        kindTable[constants[5]] = (byte) constants[2];
        kindTable[constants[6]] = (byte) constants[1];
        kindTable[constants[7]] = (byte) constants[1];
        kindTable[constants[8]] = (byte) constants[2];
        kindTable[constants[9]] = (byte) constants[1];
        kindTable[constants[10]] = (byte) constants[1];
        kindTable[constants[11]] = (byte) constants[2];
        kindTable[constants[12]] = (byte) constants[1];
        kindTable[constants[13]] = (byte) constants[1];
        kindTable[constants[14]] = (byte) constants[2];
        kindTable[constants[15]] = (byte) constants[1];
        kindTable[constants[16]] = (byte) constants[1];
        kindTable[constants[17]] = (byte) constants[2];
        kindTable[constants[18]] = (byte) constants[1];

        // Upper angle bounds (degrees) of each direction sector
        rangeTable = new int[constants[14]];

        // Sector i spans rangeTable[i] to rangeTable[i+1]: 0 to 15 (slot 0 keeps its default 0),
        // 15 to 37, and so on up to 345 to 370.
        rangeTable[constants[1]] = constants[12];
        rangeTable[constants[2]] = constants[19];
        rangeTable[constants[3]] = constants[20];
        rangeTable[constants[21]] = constants[22];
        rangeTable[constants[4]] = constants[23];
        rangeTable[constants[5]] = constants[24];
        rangeTable[constants[6]] = constants[25];
        rangeTable[constants[26]] = constants[27];
        rangeTable[constants[7]] = constants[28];
        rangeTable[constants[8]] = constants[29];
        rangeTable[constants[9]] = constants[30];
        rangeTable[constants[31]] = constants[32];
        rangeTable[constants[10]] = constants[33];
        rangeTable[constants[11]] = constants[34];
        rangeTable[constants[12]] = constants[35];
        rangeTable[constants[36]] = constants[37];
        rangeTable[constants[13]] = constants[38];

        // One entry per direction 0 to 15; slots 0, 1 and 2 stay 0.
        offsetTable = new int[constants[36]];

        offsetTable[constants[3]] = constants[6];
        offsetTable[constants[21]] = constants[5];
        offsetTable[constants[4]] = constants[5];
        offsetTable[constants[5]] = constants[5];
        offsetTable[constants[6]] = constants[2];
        offsetTable[constants[26]] = constants[2];
        offsetTable[constants[7]] = constants[3];
        offsetTable[constants[8]] = constants[3];
        offsetTable[constants[9]] = constants[21];
        offsetTable[constants[31]] = constants[4];
        offsetTable[constants[10]] = constants[4];
        offsetTable[constants[11]] = constants[4];
        offsetTable[constants[12]] = constants[1];
    }

    /**
     * host supplies the aim point and receives the end-of-run calls; tracker supplies the frames
     * that draw picks from.
     */
    public Inventory(Actor2 host, CameraTarget tracker)
    {
        this.lastDirection = constants[39];
        this.tracker = null;
        this.host = host;
        this.tracker = tracker;
    }

    public final void draw(ScaledGraphics g)
    {
        int index = constants[39];
        // The y difference is negated, so an aim point with a smaller y than posY gives a positive
        // vertical component.
        int angle = MathUtil.angle(targetX - posX, -(targetY - posY));
        int direction = constants[39];

        // Find the sector of the angle toward the target; the last sector wraps to the first
        while (index < rangeTable.length - constants[1])
        {
            // Bounds are inclusive and the first match wins, so a value of 15 lands in sector 0.
            // Example: 100 lies between 75 and 105, giving direction 4, frame index kindTable[4] =
            // 0 and offset 6; 350 lies in sector 16, which maps back to 0. A value outside 0 to
            // 370 matches nothing and direction stays 0.
            if ((angle >= rangeTable[index]) && (angle <= rangeTable[index + constants[1]]))
            {
                direction = index >= constants[36] ? constants[39] : index;

                break;
            }

            index++;
        }

        SpriteDrawer.draw(g, tracker.frames[kindTable[direction]], posX, posY, offsetTable[direction], constants[3]);
    }

    public final void update()
    {
        // With neither an action nor a target, this block is skipped and the run ends at once
        // below.
        if ((host.currentAction != null) || (host.target != null))
        {
            if (host.currentAction != null)
            {
                targetX = host.currentAction.posX;
                // The action takes priority over the target; for example posY 200 and height 40
                // give an aim y of 190.
                targetY = host.currentAction.posY - (host.currentAction.height / constants[21]);
            }
            else if (host.target != null)
            {
                targetX = host.target.posX;
                targetY = host.target.posY - (host.target.height / constants[21]);
            }

            int deltaX = targetX - posX;
            int deltaY = targetY - posY;
            // shift sets how much of the distance one update covers: 4 moves about a quarter, 3
            // about half. The test uses the signed sum of both deltas, so an aim up or to the left
            // of the point also gets 3.
            int shift = constants[21];

            if ((deltaX + deltaY) < constants[40])
            {
                shift = constants[3];
            }
            else if ((deltaX + deltaY) < constants[41])
            {
                shift = constants[2];
            }

            // Horizontal movement
            if (posX != targetX)
            {
                // Distances of 1 to 4 in either direction snap rather than ease, so the last few
                // units are not covered in tiny steps.
                if ((deltaX > 0) && (deltaX < constants[4]))
                {
                    // We're close enough, just snap to the target
                    posX = targetX;
                }
                else if ((deltaX < 0) && (deltaX > constants[42]))
                {
                    // Close enough in the negative direction, snap to target
                    posX = targetX;
                }
                else
                {
                    // Calculate horizontal velocity accumulator
                    velXStep = (targetX - posX) << constants[2];
                    velXAccum += velXStep;
                    posX += velXAccum >> shift;
                    // Masking with 15 keeps only the low four bits as the remainder carried into
                    // the next update.
                    velXAccum &= constants[12];
                }
            }

            // Vertical movement
            if (posY != targetY)
            {
                if ((deltaY > 0) && (deltaY < constants[4]))
                {
                    // Close enough, snap vertically
                    posY = targetY;
                }
                else if ((deltaY < 0) && (deltaY > constants[42]))
                {
                    // Close enough in negative direction, snap vertically
                    posY = targetY;
                }
                else
                {
                    // Calculate vertical velocity accumulator
                    velYStep = (targetY - posY) << constants[2];
                    velYAccum += velYStep;
                    posY += velYAccum >> shift;
                    velYAccum &= constants[12];
                }
            }

            // Box around the aim point whose half-extents are a quarter of the action's width and
            // height, or of the target's getSize and height; bound is its bottom edge.
            int bound = constants[39];
            int boundL = constants[39];
            int boundR = constants[39];
            int boundT = constants[39];

            if (host.currentAction != null)
            {
                boundL = targetX - (host.currentAction.width / constants[21]);
                boundR = targetX + (host.currentAction.width / constants[21]);
                boundT = targetY - (host.currentAction.height / constants[21]);
                bound = targetY + (host.currentAction.height / constants[21]);
            }
            else if (host.target != null)
            {
                boundL = targetX - (host.target.getSize() / constants[21]);
                boundR = targetX + (host.target.getSize() / constants[21]);
                boundT = targetY - (host.target.height / constants[21]);
                bound = targetY + (host.target.height / constants[21]);
            }

            // Example: starting at 3, successive updates leave 2, 1, then 0, so the third update
            // ends the run whatever the position.
            if (lastDirection > 0)
            {
                lastDirection -= constants[1];
            }

            // Movement continues only while the countdown is nonzero and the point lies outside
            // the box; otherwise control falls through to the reset.
            if ((lastDirection != 0) && ((posX < boundL) || (posX > boundR) || (posY < boundT) || (posY > bound)))
            {
                return;
            }
        }

        // Reached when there is no aim, when the point is inside the box, or when the countdown
        // hits zero.
        host.carried = null;
        velYAccum = velXAccum = velYStep = velXStep = targetY = targetX = posY = posX = constants[39];
        host.prepareHitTargets();
    }

}
