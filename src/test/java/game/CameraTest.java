/*
 * Tests Camera on a 1280x720 level with a 640x360 view: a jump clamps the offsets to between 0 and
 * 639,359, and a smooth step caps the move on each axis, then applies half of it.
 */
package game;

import static org.junit.Assert.assertEquals;

import engine.core.world.map.Level;

import org.junit.Test;

public class CameraTest
{
   @Test
   public void jumpIsClampedToTheLevelAndSmoothStepIsCapped()
   {
      Level.setCurrent(new Level(1280, 720));
      Camera.setPosition(5000, 5000);
      Camera.updateCamera(false);
      assertEquals(639, Camera.offsetX);
      assertEquals(359, Camera.offsetY);
      assertEquals(959, Camera.cameraX);
      assertEquals(1279, Camera.viewBounds[2]);

      Camera.setPosition(-100, -100);
      Camera.updateCamera(false);
      assertEquals(0, Camera.offsetX);
      assertEquals(0, Camera.offsetY);

      // 100 across and 50 down: capped to 30 and 15, half of it applied
      Camera.setPosition(420, 230);
      // The offsets trail the position by 320,180 (cameraX 959 is offset 639 plus 320), so 420,230
      // means a move of 100,50.
      Camera.updateCamera(true);
      assertEquals(15, Camera.offsetX);
      assertEquals(7, Camera.offsetY);
      // the other axis dominating
      Camera.setPosition(335 + 50, 187 + 100);
      Camera.updateCamera(true);
      assertEquals(15 + 7, Camera.offsetX);
      assertEquals(7 + 15, Camera.offsetY);
   }
}
