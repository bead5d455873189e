/*
 * Draws one of four weather effects in screen space, chosen through setWeather or randomizeWeather
 * and kept in static state that every instance shares. Each frame, update advances the current
 * effect and render draws it. Snow uses a pool of twenty Particle objects that start at the
 * player's x and move upward. Rain and storm share one pool of 250 slots whose x and y arrays hold
 * either line streaks or round flakes. A slot is freed by clearing its active flag, and the next
 * spawn scan reuses the first inactive one.
 */
package game;

import engine.core.world.sprites.Particle;
import engine.core.assets.GameTables;

import javax.microedition.lcdui.Graphics;

/**
 * Weather effects drawn over the screen.
 */
public final class Weather
{
   /**
    * Weather codes held in weather; NONE, or any value outside these four, makes both update and
    * render do nothing.
    */
   private static final byte NONE = 0;
   private static final byte SNOW = 1;
   private static final byte RAIN = 2;
   private static final byte STORM = 3;

   /**
    * Assigning this directly skips the pool resets and tuning that setWeather performs.
    */
   public static byte weather;

   /**
    * Parallel snow arrays indexed by slot; particleSpeed is the upward step that update applies
    * itself, separate from the value passed to setSpeed.
    */
   private static Particle[] particles;
   private static boolean[] particleActive;
   private static int[] particleSpeed;
   /**
    * timer is shared: snow adds random increments to it, while rain and storm count one per
    * update.
    */
   private static int spawnInterval;
   private static int timer;

   /**
    * Shared by RAIN and STORM: streakDx is the horizontal drift and streakSpeed the fall per
    * update, and maxStreaks caps the spawns in one spawn round, not the total active.
    */
   private static boolean[] streakActive;
   private static short[] streakX, streakY;
   private static int streakSpawnInterval, streakSpeed, streakDx, maxStreaks, windChangeInterval, windTimer;
   /**
    * Flake diameter, used only by STORM.
    */
   private static short[] flakeSize;


   static
   {
      weather = NONE;
      particles = new Particle[20];
      particleActive = new boolean[particles.length];
      particleSpeed = new int[particles.length];
      spawnInterval = 200;
      timer = 0;
      streakActive = new boolean[250];
      streakX = new short[250];
      streakY = new short[250];
      streakSpawnInterval = 3;
      streakSpeed = 10;
      streakDx = 3;
      // Starts at 10, but setWeather replaces it with 20 for rain or 14 for storm.
      maxStreaks = streakActive.length / 25;
      windChangeInterval = 300;
      windTimer = 0;
      flakeSize = new short[250];
   }

   public static void randomizeWeather()
   {
      // randomInt is inclusive, so there are 101 outcomes: 1 to 30 give NONE, 31 to 70 SNOW, 71 to
      // 90 RAIN, and 0 plus 91 to 100 give STORM.
      final int rand = Util.randomInt(0, 100);
      final byte newWeather;
      if(rand > 0 && rand <= 30)
      {
         newWeather = NONE;
      }
      else if(rand > 30 && rand <= 70)
      {
         newWeather = SNOW;
      }
      else if(rand > 70 && rand <= 90)
      {
         newWeather = RAIN;
      }
      else
      {
         newWeather = STORM;
      }
      setWeather(newWeather);
   }

   public static byte getWeather()
   {
      return weather;
   }

   public static void setWeather(final byte newWeather)
   {
      // Choosing the current weather again changes nothing and leaves its pool running; switching
      // to NONE clears nothing, because update and render simply stop touching the pools.
      if(weather != newWeather)
      {
         weather = newWeather;
         switch(weather)
         {
            case SNOW:
               for(int i = 0; i < particleActive.length; i++)
                  particleActive[i] = false;
               break;

            // Rain spawns up to 20 streaks on every third update, and storm (below) spawns up to
            // 14 flakes on every seventh.
            case RAIN:
               for(int i = 0; i < streakActive.length; i++)
                  streakActive[i] = false;
               timer = 0;
               streakSpawnInterval = 3;
               streakSpeed = 10;
               streakDx = 3;
               maxStreaks = 20;
               break;

            case STORM:
               for(int i = 0; i < streakActive.length; i++)
                  streakActive[i] = false;
               timer = 0;
               streakSpawnInterval = 7;
               streakSpeed = 2;
               streakDx = 1;
               maxStreaks = 14;
               break;
         }
      }
   }

   /**
    * Draw the current weather effect.
    *
    * @param g
    */
   public final void render(final Graphics g)
   {
      switch(weather)
      {
         case SNOW:
            {
               {
                  for(int i = 0; i < particleActive.length; i++)
                  {
                     if(particleActive[i])
                     {
                        // The image is set again on every draw, so each snow particle shows the
                        // same sprite.
                        particles[i].image = GameTables.sprites[15];
                        particles[i].render(g, null);
                     }
                  }
               }
               break;
            }

         case RAIN:
            {
               {
                  final int color = g.getColor();

                  g.setColor(0xFFFFFF);

                  for(int i = 0; i < streakActive.length; i++)
                  {
                     // The bounds are strict, so a streak at x 0 or y 0 is skipped; streaks
                     // outside the screen stay active and can drift into view.
                     if(streakActive[i] && streakX[i] > 0 && streakX[i] < 640
                        && streakY[i] > 0 && streakY[i] < 360)
                     {
                        g.drawLine(streakX[i], streakY[i], streakX[i] + streakDx, streakY[i] + streakSpeed);
                     }
                  }
                  g.setColor(color);
               }
               break;
            }

         case STORM:
            {
               {
                  final int color = g.getColor();

                  g.setColor(0xFFFFFF);

                  for(int i = 0; i < streakActive.length; i++)
                  {
                     if(streakActive[i])
                     {
                        // Unlike rain, storm frees any flake outside the window here, including
                        // one spawned at an off-screen x or still at y 0.
                        if(streakX[i] > 0 && streakX[i] < 640
                           && streakY[i] > 0 && streakY[i] < 360)
                        {
                           g.fillArc(streakX[i], streakY[i], flakeSize[i], flakeSize[i], 0, 360);
                        }
                        else
                        {
                           streakActive[i] = false;
                        }
                     }
                  }

                  g.setColor(color);

               }
               break;
            }
      }
   }

   /**
    * Update weather logic
    */
   public final void update()
   {
      switch(weather)
      {
         case SNOW:
            {
               // At most one flake spawns per round because of the break. With an interval of 200
               // and an average increment of 10, a flake appears about every 20 updates.
               if(timer >= spawnInterval)
               {
                  for(int i = 0; i < particleActive.length; i++)
                  {
                     if(!particleActive[i])
                     {
                        timer = 0;
                        particleActive[i] = true;
                        particleSpeed[i] = Util.randomInt(0, 2) + 1;
                        if(particles[i] == null)
                        {
                           particles[i] = new Particle();
                           particles[i].image = GameTables.sprites[15];
                           particles[i].setSpeed(Util.randomInt(0, 2) + 1);
                           // attach receives the player's x and a random y from 0 to 120.
                           particles[i].attach(Game.player.position.x,
                              Util.randomInt(0, 120));
                        }
                        else
                        {
                           particles[i].image = GameTables.sprites[15];
                           particles[i].setSpeed(Util.randomInt(0, 2) + 1);
                           particles[i].attach(Game.player.position.x,
                              Util.randomInt(0, 120));
                        }
                        break;
                     }
                  }
               }

               timer += Util.randomInt(0, spawnInterval / 10);

               for(int i = 0; i < particleActive.length; i++)
               {
                  if(particleActive[i])
                  {
                     // Snow moves upward (y decreases), and a particle is freed once it passes
                     // above -20.
                     particles[i].setY(particles[i].getY() - particleSpeed[i]);
                     if(particles[i].getY() < -20)
                        particleActive[i] = false;
                  }
               }
               break;
            }

         case RAIN:
            {
               // Set again on every update, which overrides the value setWeather chose.
               streakSpeed = 10;

               // periodically change the wind, passing through calm when it reverses
               ++windTimer;
               if(windTimer >= windChangeInterval)
               {
                  // Wind runs from -2 to 2. If the sign would flip, for example from dx 2 to wind
                  // -1, dx becomes 0 for the next 300 updates, so the wind always passes through
                  // calm.
                  int wind = Util.randomInt(0, 4) - 2;
                  if((streakDx > 0 && wind < 0) || (streakDx < 0 && wind > 0))
                  {
                     streakDx = 0;
                  }
                  else
                  {
                     streakDx = wind;
                  }

                  windTimer = 0;
               }

               int spawnCount = maxStreaks;

               // After a spawn, timer is 0 and then 1, so the next round comes when it reaches 3.
               // If no slot is free, timer is not reset and a spawn is tried on every update.
               if(timer >= streakSpawnInterval)
               {
                  for(int i = 0; i < streakActive.length; i++)
                  {
                     if(!streakActive[i] && spawnCount > 0)
                     {
                        timer = 0;

                        streakActive[i] = true;
                        // x runs from -320 to 960, a screen width to either side, so drifting
                        // streaks can enter the visible area.
                        streakX[i] = (short)(Util.randomInt(0, 640 * 2) - 320);
                        streakY[i] = 0;
                        spawnCount--;
                     }
                     if(spawnCount <= 0)
                     {
                        timer = 0;
                        break;
                     }
                  }
               }

               timer++;

               for(int i = 0; i < streakActive.length; i++)
               {
                  if(streakActive[i])
                  {
                     streakX[i] += streakDx;
                     streakY[i] += streakSpeed;
                     // 365 lies just past the 360-pixel screen height.
                     if(streakY[i] >= 365)
                        streakActive[i] = false;
                  }
               }
               break;
            }

         case STORM:
            {
               streakSpeed = 2;

               ++windTimer;
               if(windTimer >= windChangeInterval)
               {
                  // Storm wind is gentler, from -1 to 1, with the same reversal through calm.
                  int wind = Util.randomInt(0, 2) - 1;
                  if((streakDx > 0 && wind < 0) || (streakDx < 0 && wind > 0))
                  {
                     streakDx = 0;
                  }
                  else
                  {
                     streakDx = wind;
                  }

                  windTimer = 0;
               }

               int spawnCount = maxStreaks;

               if(timer >= streakSpawnInterval)
               {
                  for(int i = 0; i < streakActive.length; i++)
                  {
                     if(!streakActive[i] && spawnCount > 0)
                     {
                        timer = 0;

                        streakActive[i] = true;
                        flakeSize[i] = (short)Util.randomInt(2, 6);
                        streakX[i] = (short)(Util.randomInt(0, 640 * 2) - 320);
                        streakY[i] = 0;
                        spawnCount--;
                     }
                     if(spawnCount <= 0)
                     {
                        timer = 0;
                        break;
                     }
                  }
               }

               timer++;

               for(int i = 0; i < streakActive.length; i++)
               {
                  if(streakActive[i])
                  {
                     streakX[i] += streakDx;
                     // Larger flakes fall faster: size 6 moves 2 + 3 = 5 pixels per update, and
                     // size 2 moves 3.
                     streakY[i] += streakSpeed + (flakeSize[i] >> 1);
                     if(streakY[i] >= 365)
                        streakActive[i] = false;
                  }
               }
               break;
            }
      }
   }
}
