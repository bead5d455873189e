/*
 * Tests WindowManager on a 640x360 off-screen image, reading pixels back through Host. Each test
 * starts with cleared slots and a zero camera offset. windows[slot] holds the type at index 0 and
 * x, y, width and height at 1 to 4. Type 2 opens over several draws and becomes 1, type 3 closes
 * to 0, and types 5 and 6 open to 1.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import game.Camera;
import game.Game;
import game.Host;
import game.Util;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WindowManagerTest {
    private static final int FRAME = 0x62272F;
    private final Image screen = Image.createImage(640, 360);
    private final Graphics g = screen.getGraphics();

    @BeforeClass
    public static void host() {
        Host.start();
        for (int i = 0; i < 5; i++) {
            Game.frameImages[i] = Util.loadImage("frame" + i);
        }
    }

    @Before
    public void clear() {
        WindowManager.clearAll();
        // The camera offsets are static and other tests set them, so they are zeroed here.
        Camera.offsetX = Camera.offsetY = 0;
    }

    /** drawAll until slot 0 leaves the given type; returns the number of calls. */
    private int drawWhile(int type) {
        int calls = 0;
        // The 40-call cap stops a window that never leaves the type from hanging the test.
        while (WindowManager.windows[0][0] == type && calls < 40) {
            WindowManager.drawAll(g);
            calls++;
        }
        return calls;
    }

    @Test
    public void opensGrowingThenClosesShrinkingWithFrameImages() {
        assertEquals(0, WindowManager.addWindow(0, 0, 100, 100, 120, 120, 2, 0, true, -1, 0));
        WindowManager.drawAll(g);
        assertEquals(0xFFFFFF, Host.pixel(screen, 100, 100));
        // The first draw plus four more in type 2 make five draws in all before the window turns
        // to type 1, fully open.
        assertEquals(5, 1 + drawWhile(2));
        assertEquals(1, WindowManager.windows[0][0]);
        WindowManager.drawAll(g);
        assertEquals(FRAME, Host.pixel(screen, 96, 96));

        WindowManager.windows[0][0] = 3;
        // Closing in type 3 takes seven draws before the slot returns to 0, which means free.
        assertEquals(7, drawWhile(3));
        assertEquals(0, WindowManager.windows[0][0]);
    }

    @Test
    public void typesFiveAndSixOpenInASlotThatClosedBefore() {
        for (int type = 5; type <= 6; type++) {
            WindowManager.addWindow(0, 0, 100, 100, 120, 120, 2, 0, true, -1, 0);
            drawWhile(2);
            WindowManager.windows[0][0] = 3;
            drawWhile(3);
            WindowManager.addWindow(0, 0, 100, 100, 120, 120, type, 0, true, -1, 0);
            drawWhile(type);
            assertEquals(1, WindowManager.windows[0][0]);
            WindowManager.clearWindow(0);
        }
    }

    @Test
    public void styleTwoIsDrawnLessTheCameraOffset() {
        Camera.offsetX = 50;
        Camera.offsetY = 20;
        WindowManager.addWindow(300, 0, 200, 200, 100, 50, 1, 0, true, -1, 2);
        WindowManager.drawAll(g);
        // The expected pixels are level positions less the 50,20 camera offset: a frame corner
        // just above-left of the window at 200,200, and the style 2 tail at x 300 below the
        // window.
        assertEquals(FRAME, Host.pixel(screen, 200 - 6 - 50, 200 - 6 - 20));
        assertEquals(FRAME, Host.pixel(screen, 300 - 50, 200 + 54 + 5 - 20));
    }

    @Test
    public void fullPoolAndClearing() {
        for (int i = 0; i < 10; i++) {
            assertEquals(i, WindowManager.addWindow(0, 0, 10, 10, 10, 10, 1, 0, true, -1, 1));
        }
        // With all ten slots taken, addWindow returns -1, and clearWindow(-1) must do no harm.
        assertEquals(-1, WindowManager.addWindow(0, 0, 10, 10, 10, 10, 1, 0, true, -1, 1));
        WindowManager.clearWindow(-1);
        WindowManager.clearWindow(3);
        assertEquals(3, WindowManager.addWindow(0, 0, 10, 10, 10, 10, 1, 0, true, -1, 1));
        WindowManager.clearAll();
        assertEquals(0, WindowManager.addWindow(0, 0, 10, 10, 10, 10, 1, 0, true, -1, 1));
    }

    @Test
    public void layoutPlacesTheBoxAndItsArrow() {
        // wide box below a target in the top half, arrow filled from the target down to the box
        int slot = WindowManager.layoutWindow(0, 320, 100, 400, 80, 10, 0, false, 0);
        // The 400-wide box keeps its width and sits at y 110, which is the target's y of 100 plus
        // 10.
        assertEquals(400, WindowManager.windows[slot][3]);
        assertEquals(110, WindowManager.windows[slot][2]);
        WindowManager.drawAll(g);
        assertEquals(0xF9F5D1, Host.pixel(screen, 327, 107));
        WindowManager.clearAll();

        // tall box beside a target near the top is pinned to y = 10
        slot = WindowManager.layoutWindow(0, 100, 30, 100, 200, 10, 0, false, 0);
        // The 200-tall box is pinned to y 10 and placed at x 110, which is 10 to the right of the
        // target's x of 100.
        assertEquals(10, WindowManager.windows[slot][2]);
        assertEquals(110, WindowManager.windows[slot][1]);
    }
}
