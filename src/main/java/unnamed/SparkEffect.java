/*
 * Runs a single launch at a time plus a set of particle groups, all held in static state and
 * driven by repeated render calls. While a launch is active, render moves a straight-line position
 * along launchAngle at launchSpeed, advancing elapsed at most once per 150 ms. Once elapsed passes
 * 32, it ends the launch and replaces every group with one new ParticleField near the bottom of
 * the screen. Each call then plots every group's sparks with their two trail points and advances
 * each spark on its own timer under gravity. Whenever no launch is active at the end of a call,
 * reset starts a new one at a random angle.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

/*
SparkEffect

Plays the explosion animation.
*/

public final class SparkEffect
{

    private static int[] trailY = null;
    private static int[] trailX = null;
    /**
     * Starts false, so the first render call draws no groups and then starts a launch.
     */
    private static boolean active;
    /**
     * Paces elapsed together with intervalMs: elapsed rises by one at most once per 150 ms across
     * render calls.
     */
    private static long lastTickMs;
    private static int launchStage;
    private static int launchAngle;
    /**
     * Hold cos and sin of launchAngle times launchSpeed times elapsed, recomputed on every active
     * frame.
     */
    private static int velX;
    private static int velY;
    private static Random rng;
    private static Vector sparkGroups;
    private static long intervalMs;
    private static int launchSpeed;
    private static int elapsed;
    private static int[] consts;

    /**
     * initConstants must run first because the array sizes and the starting value of active read
     * consts; the field initializers above have already run, and this block replaces their null
     * trails.
     */
    static
    {
        initConstants();

        rng = new Random();
        sparkGroups = new Vector();

        // Three slots each: slot 0 is the newest trail point and slot 2 the oldest.
        trailX = new int[consts[0]];
        trailY = new int[consts[0]];
        active = consts[1] != 0;
        lastTickMs = 0L;
        intervalMs = 150L;
    }


    private static void initConstants()
    {
        consts = new int[17];
        consts[0] = 3;
        consts[1] = 0;
        consts[2] = 2;
        consts[3] = 1;
        consts[4] = 32;
        consts[5] = 50;
        consts[6] = 100;
        consts[7] = 0xff0000;
        consts[8] = -200;
        consts[9] = 5;
        consts[10] = -5;
        consts[11] = 80;
        consts[12] = -7;
        consts[13] = 60;
        consts[14] = -6;
        consts[15] = 120;
        consts[16] = 16;
    }


    public static void render(ScaledGraphics graphics)
    {
        if (active)
        {
            // Copies run from oldest to newest, so no slot is overwritten before its value has
            // moved one place older.
            trailY[consts[2]] = trailY[consts[3]];
            trailX[consts[2]] = trailX[consts[3]];

            trailY[consts[3]] = trailY[consts[1]];
            trailX[consts[3]] = trailX[consts[1]];

            trailY[consts[1]] = velY;
            trailX[consts[1]] = velX;

            // Example: angle 80, speed 16, elapsed 10 gives velX = (int)(0.1736 x 160) = 27 and
            // velY = (int)(0.9848 x 160) = 157; the subtracted term is multiplied by 0, so the
            // launch path is a straight line.
            velX = (int) (Math.cos((double) (launchAngle * Math.PI) / 180.0D)
                    * launchSpeed * elapsed);
            velY = (int) ((double) (launchSpeed * Math.sin((double) (launchAngle * Math.PI) / 180.0D) * elapsed)
                    - 0.0F * (float) elapsed * (float) elapsed / 2.0F);

            if (System.currentTimeMillis() - lastTickMs >= intervalMs)
            {
                elapsed += consts[3];
                lastTickMs = System.currentTimeMillis();
            }
        }

        // Since elapsed grows at most once per 150 ms, this needs 33 steps, at least about 4.95
        // seconds after reset; the new group goes at an x between 50 and screenWidth - 50 and a y
        // within the bottom 100 units.
        if ((elapsed > consts[4]) && active)
        {
            active = consts[1] != 0;
            sparkGroups.removeAllElements();

            sparkGroups.addElement(new ParticleField(MathUtil.randomRange(consts[5], main.GameState.screenWidth - consts[5]),
                    MathUtil.randomRange(main.GameState.screenHeight - consts[6], main.GameState.screenHeight)));
        }

        graphics.setDrawColor(consts[1]);
        graphics.fillScaledRect(consts[1], consts[1], consts[1], consts[1]);
        graphics.setDrawColor(consts[7]);

        int index = consts[1];
        Spark particle;
        int trailIndex;
        for (; index < sparkGroups.size(); index++)
        {

            ParticleField group = (ParticleField) sparkGroups.elementAt(index);

            // ** Prepare to animate the particles
            ScaledGraphics canvas = graphics;

            ParticleField group2 = group;

            int particleIndex = consts[1];

            for (; particleIndex < group2.particles.size(); particleIndex++)
            {
                particle = (Spark) group2.particles.elementAt(particleIndex);

                if (particle.offsetY < consts[8])
                {
                    group2.particles.removeElementAt(particleIndex);
                }

                ScaledGraphics canvas2 = canvas;
                Spark particle2 = particle;
                // A spark is drawn at its anchor minus its offset, so a positive offsetY draws
                // above the anchor; its two trail points are drawn the same way.
                Spark.plot(canvas2, particle2.x - particle2.offsetX, particle2.y - particle2.offsetY, particle2.color);

                trailIndex = consts[1];

                for (; trailIndex < consts[2]; trailIndex++)
                {
                    Spark.plot(canvas2, particle2.x - particle2.trailX[trailIndex], particle2.y - particle2.trailY[trailIndex], particle2.color);
                }

                // Each spark keeps its own timer and step count, so sparks advance independently
                // of the launch's elapsed.
                if (particle2.active && (System.currentTimeMillis() - particle2.lastTickMs >= particle2.intervalMs))
                {
                    particle2.step += consts[3];
                    particle2.lastTickMs = System.currentTimeMillis();

                    particle2.trailX[consts[3]] = particle2.trailX[consts[1]];
                    particle2.trailY[consts[3]] = particle2.trailY[consts[1]];

                    particle2.trailX[consts[1]] = particle2.offsetX;
                    particle2.trailY[consts[1]] = particle2.offsetY;

                    particle2.offsetX =
                            ((int) (Math.cos((double) (particle2.angle * Math.PI) / 180D) * particle2.speed
                                    * particle2.step)) + particle2.baseX;

                    // Example: speed 10, angle 90, gravity 2 and step 5 give 50 - 25 = 25 above
                    // baseY; as step grows the value turns negative, and once it falls under -200
                    // the check at the top of this loop removes the spark.
                    particle2.offsetY =
                            (int) ((double) (particle2.speed * Math.sin((double) (particle2.angle * Math.PI) / 180D)
                                    * particle2.step)
                                    - particle2.gravity * (float) particle2.step * (float) particle2.step / 2.0F)
                                    + particle2.baseY;
                }
            }
        }

        if (!active)
        {
            // rng.nextInt() % 3 lies in -2 to 2, so rand is always -5, -6 or -7 and exactly one
            // branch below fires; a call that has just ended a launch therefore starts the next
            // one before it returns.
            int rand =
                    -(Math.abs(rng.nextInt() % consts[0]) + consts[9]);

            // -5 launches at angle 80, -7 at 60 and -6 at 120.
            if ((rand == consts[10]) && !active)
            {
                launchStage = consts[1];
                launchAngle = consts[11];
                active = consts[3] != 0;
                reset();
                return;
            }

            if ((rand == consts[12]) && !active)
            {
                launchAngle = consts[13];
                launchStage = consts[1];
                active = consts[3] != 0;
                reset();
                return;
            }

            if ((rand == consts[14]) && !active)
            {
                launchAngle = consts[15];
                launchStage = consts[1];
                active = consts[3] != 0;
                reset();
            }
        }
    }

    /**
     * Restores speed 16, elapsed 0 and an empty trail; velX and velY keep the previous launch's
     * values, so the first active render shifts them into trail slot 0.
     */
    private static void reset()
    {
        launchSpeed = consts[16];
        elapsed = consts[1];

        int index = consts[1];

        for (; index < consts[0]; index++)
        {
            trailX[index] =
                    trailY[index] = consts[1];
        }

        active = consts[3] != 0;
    }


}
