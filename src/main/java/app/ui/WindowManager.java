/*
 * Manages up to ten framed pop-up boxes, held as rows of a shared static int table, and draws them
 * each frame. layoutWindow fits a requested size into a 630 by 350 area and places the box next to
 * a target point, then addWindow claims the first free row; clearWindow and clearAll free rows
 * again. drawAll walks every row, drawing static boxes directly and stepping opening or closing
 * animations that change the box's inset until the row turns static (type 1) or free (type 0).
 * drawWindow paints the frame for the row's style and reads the row being drawn through
 * currentWindow, so it relies on drawAll setting that first.
 */
package app.ui;

import game.Camera;
import game.Debug;
import game.Game;
import game.Util;

import javax.microedition.lcdui.Graphics;

public final class WindowManager {
    /**
     * Row that drawAll is currently processing. drawWindow's arrow code reads the stored geometry
     * through this field rather than through its id parameter.
     */
    private static int currentWindow;
    private static int borderColor = 6432559;
    private static int fillColor = 16381393;
    public static int seedValue = 2134722905;
    /**
     * Animation steps advanced per drawAll call. Only the last pass draws, and it draws before
     * taking its own step.
     */
    private static int passes = 2;
    // Per slot: [0] type/state (0 = free), [1] x, [2] y, [3] width, [4] height, [5] extra,
    // [6]/[7] animation steps, [8] drawn state, [9] previous type, [10]/[11] target point,
    // [12] arrow flag, [13] style
    public static int[][] windows;
    /**
     * Scratch array for the arrow, holding tip x and y followed by the two base points, reused by
     * every drawWindow call.
     */
    private static int[] triangleCoords;
    /**
     * Length in pixels of the arrow's base along the box edge.
     */
    private static short arrowSize;

    /**
     * Clamps the size to at most 630 by 350, then keeps the margin free on the side the box grows
     * from: a wide box (width > height) loses the margin from its height, and any other box loses
     * it from its width. Returns the slot from addWindow, or -1 when all ten are taken. The row is
     * created as type 1 (static, no animation) with style 1, so the arrow is drawn unless
     * hideArrow is set.
     */
    public static int layoutWindow(int unusedFirst, int targetX, int targetY, int width, int height, int margin, int extra, boolean hideArrow, int unusedLast) {
        if (width >= 630) {
            width = 630;
        }

        if (height >= 350) {
            height = 350;
        }

        if (width > height) {
            if (width >= 630) {
                width = 630;
            }

            if (height >= 350 - margin) {
                height = 350 - margin;
            }
        } else {
            if (width >= 630 - margin) {
                width = 630 - margin;
            }

        }

        // Left edge of a box placed to the right of the target. Such a box may only reach x = 630,
        // so its width is trimmed to 630 - rightEdge.
        int rightEdge = targetX + margin;
        int boxX;
        int boxWidth;
        int boxY;
        int boxHeight;
        // Tall or square boxes sit to the left or right of the target and are centred on it
        // vertically. Wide boxes sit below or above it and are centred horizontally.
        if (width <= height) {
            if (targetX <= 320) {
                boxX = targetX + margin;
                if (width >= 630 - rightEdge) {
                    boxWidth = 630 - rightEdge;
                } else {
                    boxWidth = width;
                }
            } else {
                int leftEdge;
                // A box placed left of the target ends margin pixels before it. If it does not
                // fit, it starts at x = 10 and shrinks to leftEdge pixels. E.g. targetX 500,
                // margin 20, width 100: leftEdge is 480 and boxX is 380.
                if ((leftEdge = targetX - margin) <= width) {
                    boxX = 10;
                    boxWidth = leftEdge;
                } else {
                    boxX = leftEdge - width;
                    boxWidth = width;
                }
            }

            // Upper half: centred on targetY, but pinned to y = 10 when its top half would reach
            // zero or above.
            if (targetY <= 180) {
                if (height / 2 - targetY >= 0) {
                    boxY = 10;
                    boxHeight = height;
                } else {
                    boxY = targetY - height / 2;
                    boxHeight = height;
                }
            } else if (height / 2 >= targetY) {
                boxY = 10;
                boxHeight = height;
            } else if (height >= 350) {
                boxY = 10;
                boxHeight = 350;
            } else if (height / 2 >= 350 - targetY) {
                boxY = 350 - height;
                boxHeight = height;
            } else {
                boxY = targetY - height / 2;
                boxHeight = height;
            }
        } else {
            // A wide box goes margin pixels below a target in the upper half, unless hideArrow is
            // set. Otherwise it ends margin pixels above the target.
            if (targetY <= 180 && !hideArrow) {
                boxY = targetY + margin;
                boxHeight = height;
            } else {
                boxY = targetY - margin - height;
                boxHeight = height;
            }

            // Left half: centred on targetX with 10 added, or pinned to x = 10 when the box's left
            // half would cross zero.
            if (targetX <= 320) {
                if (targetX <= width / 2) {
                    boxX = 10;
                    boxWidth = width;
                } else {
                    boxX = targetX - width / 2 + 10;
                    boxWidth = width;
                }
            } else if (630 - targetX < width / 2) {
                boxX = targetX - (width - (630 - targetX)) - 10;
                boxWidth = width;
            } else {
                boxX = targetX - width / 2;
                boxWidth = width;
            }
        }

        return addWindow(targetX, targetY, boxX, boxY, boxWidth, boxHeight, 1, extra, hideArrow, -1, 1);
    }

    /**
     * Fills the first free row (type 0) and returns its index, or -1 when all ten rows are in use.
     * The loop stops by setting slot to 10 once a row is taken. Height is stored 4 pixels larger
     * than given, the target point goes to [10] and [11], and [8] starts at -1 until drawAll draws
     * the row.
     */
    public static int addWindow(int targetX, int targetY, int x, int y, int width, int height, int type, int extra, boolean hideArrow, int reserved, int style) {
        int index = -1;

        for(int slot = 0; slot < 10; ++slot) {
            if (windows[slot][0] == 0) {
                windows[slot][0] = type;
                windows[slot][1] = x;
                windows[slot][2] = y;
                windows[slot][10] = targetX;
                windows[slot][11] = targetY;
                windows[slot][3] = width;
                windows[slot][4] = height + 4;
                windows[slot][5] = extra;
                // The arrow flag is the inverse of hideArrow. drawWindow draws the arrow only for
                // style 1 rows.
                if (hideArrow) {
                    windows[slot][12] = 0;
                } else {
                    windows[slot][12] = 1;
                }

                // Opening step counts; drawAll insets by 6 pixels per step for type 2 and by 4 for
                // types 5 and 6. Type 5 animates only horizontally and type 6 only vertically.
                // E.g. type 2 with width 120 and height 60: [6] = 120/2/6 - 1 = 9 and [7] = 60/2/6
                // - 1 = 4.
                if (windows[slot][0] == 4) {
                    windows[slot][6] = width / 4 - 1;
                    windows[slot][7] = height / 4 - 1;
                } else if (windows[slot][0] == 2) {
                    windows[slot][6] = width / 2 / 6 - 1;
                    windows[slot][7] = height / 2 / 6 - 1;
                } else if (windows[slot][0] == 6) {
                    windows[slot][6] = 0;
                    windows[slot][7] = height / 2 / 4 - 1;
                } else if (windows[slot][0] == 5) {
                    windows[slot][6] = width / 2 / 4 - 1;
                    windows[slot][7] = 0;
                }

                windows[slot][8] = -1;
                windows[slot][13] = style;
                index = slot;
                slot = 10;
            }
        }

        return index;
    }

    /**
     * Frees every row and resets its drawn state. Any animation in progress is dropped at once,
     * without its closing steps.
     */
    public static void clearAll() {
        if (windows == null) {
            return;
        }

        for(int slot = 0; slot < 10; ++slot) {
            windows[slot][0] = 0;
            windows[slot][8] = 0;
        }

    }

    /**
     * Frees one row immediately. A negative id, such as the -1 from a full addWindow, is ignored,
     * while an id of 10 or more throws ArrayIndexOutOfBoundsException.
     */
    public static void clearWindow(int windowID) {
        if (windows == null || windowID < 0) {
            return;
        }

        windows[windowID][0] = 0;
        windows[windowID][8] = 0;

    }

    /**
     * All step changes happen here, so this must run once per frame for animations to advance. The
     * clip is reset to the full 640 by 360 screen before anything else, even when there is no
     * table.
     */
    public static void drawAll(Graphics g) {
        g.setClip(0, 0, 640, 360);
        if (windows == null) {
            return;
        }

        for(int windowID = 0; windowID < 10; ++windowID) {
            currentWindow = windowID;
            if (windowID < 0) {
                Debug.check(false, "windowID 不正确");
            } else {
                switch (windows[windowID][0]) {
                    case 1:
                        // A static row is drawn at its stored geometry and marked as drawn in [8].
                        drawWindow(g, windowID, windows[windowID][1], windows[windowID][2], windows[windowID][3], windows[windowID][4]);
                        windows[windowID][8] = 1;
                        break;
                    case 2:
                    case 5:
                    case 6:
                        // opening animation: steps count down to zero, then the window becomes static
                        windows[windowID][8] = 0;

                        // E.g. type 2 at steps 9 and 4, with width 120 and stored height 64: pass
                        // 0 steps to 8 and 3; pass 1 draws at x + 48, y + 18 with size 24 by 28,
                        // then steps to 7 and 2.
                        for(int pass = 0; pass < passes; ++pass) {
                            int offsetX;
                            int offsetY;
                            if (windows[windowID][0] == 2) {
                                offsetX = windows[windowID][6] * 6;
                                offsetY = windows[windowID][7] * 6;
                            } else {
                                offsetX = windows[windowID][6] << 2;
                                offsetY = windows[windowID][7] << 2;
                            }

                            if (pass == passes - 1) {
                                // The box is inset by the offset on each side, so its width and
                                // height shrink by twice the offset.
                                drawWindow(g, windowID, windows[windowID][1] + offsetX, windows[windowID][2] + offsetY, windows[windowID][3] - offsetX * 2, windows[windowID][4] - offsetY * 2);
                            }

                            if (windows[windowID][0] == 2) {
                                if (windows[windowID][6] > 0) {
                                    windows[windowID][6]--;
                                }

                                if (windows[windowID][7] > 0) {
                                    windows[windowID][7]--;
                                }
                            } else if (windows[windowID][0] == 5) {
                                if (windows[windowID][6] > 0) {
                                    windows[windowID][6]--;
                                }
                            } else if (windows[windowID][0] == 6 && windows[windowID][7] > 0) {
                                windows[windowID][7]--;
                            }

                            // When both counts are zero the row becomes static (type 1). If this
                            // happens before the last pass, the remaining passes see type 1 with
                            // zero offsets and draw the box at full size.
                            if (windows[windowID][6] == 0 && windows[windowID][7] == 0) {
                                windows[windowID][9] = windows[windowID][0];
                                windows[windowID][0] = 1;
                            }
                        }
                        break;
                    case 3:
                    case 7:
                    case 8:
                        // closing animation: steps count up to the maximum, then the slot is freed
                        windows[windowID][8] = 0;

                        // Closing rows inset by 4 pixels per step, and the limit is half the
                        // stored size divided by 4, minus one. E.g. type 3 with width 120 and
                        // stored height 64: the limits are 14 and 7, and the box collapses toward
                        // its centre until both are reached.
                        for(int pass = 0; pass < passes; ++pass) {
                            int offsetX;
                            int offsetY;
                            int maxStepX;
                            int maxStepY;
                            if (windows[windowID][0] == 2) {
                                offsetX = windows[windowID][6] * 6;
                                offsetY = windows[windowID][7] * 6;
                                maxStepX = windows[windowID][3] / 2 / 6 - 1;
                                maxStepY = windows[windowID][4] / 2 / 6 - 1;
                            } else {
                                offsetX = windows[windowID][6] << 2;
                                offsetY = windows[windowID][7] << 2;
                                maxStepX = windows[windowID][3] / 2 / 4 - 1;
                                maxStepY = windows[windowID][4] / 2 / 4 - 1;
                            }

                            if (pass == passes - 1) {
                                drawWindow(g, windowID, windows[windowID][1] + offsetX, windows[windowID][2] + offsetY, windows[windowID][3] - offsetX * 2, windows[windowID][4] - offsetY * 2);
                            }

                            // Type 3 closes in both directions, 7 only horizontally and 8 only
                            // vertically. Each count stops at its limit.
                            if (windows[windowID][0] == 3) {
                                if (windows[windowID][6] < maxStepX) {
                                    windows[windowID][6]++;
                                }

                                if (windows[windowID][7] < maxStepY) {
                                    windows[windowID][7]++;
                                }
                            } else if (windows[windowID][0] == 7) {
                                if (windows[windowID][6] < maxStepX) {
                                    windows[windowID][6]++;
                                }
                            } else if (windows[windowID][0] == 8 && windows[windowID][7] < maxStepY) {
                                windows[windowID][7]++;
                            }

                            // Once the counts meet their limits the row is freed (type 0). A pass
                            // still due in this call still draws it at the final inset, but later
                            // calls skip it.
                            if (windows[windowID][0] == 3) {
                                if (windows[windowID][6] == maxStepX && windows[windowID][7] == maxStepY) {
                                    windows[windowID][0] = 0;
                                }
                            } else if (windows[windowID][0] == 7) {
                                if (windows[windowID][6] == maxStepX) {
                                    windows[windowID][0] = 0;
                                }
                            } else if (windows[windowID][0] == 8 && windows[windowID][7] == maxStepY) {
                                windows[windowID][0] = 0;
                            }
                        }
                }
            }
        }

    }

    /**
     * Draws the frame for the row's style ([13]) at the given, possibly animated, geometry. Styles
     * 0 and 2 draw three nested one-pixel lines along each side, 4 to 6 pixels outside the box and
     * not joined at the corners; style 2 is shifted by the camera offset. Style 1 fills the box,
     * outlines it and can add an arrow. Styles 0 and 2 then add a background and corner images
     * when Game.frameImages[0] is loaded.
     */
    private static void drawWindow(Graphics gfx, int id, int x, int y, int width, int height) {
        if (windows[id][13] == 2) {
            // style 2 is drawn relative to the camera
            gfx.setColor(16762768);
            gfx.drawLine(x - Camera.offsetX, y - 5 - Camera.offsetY, x + width - Camera.offsetX, y - 5 - Camera.offsetY);
            gfx.drawLine(x - Camera.offsetX, y + height + 4 - Camera.offsetY, x + width - Camera.offsetX, y + height + 4 - Camera.offsetY);
            gfx.drawLine(x - 5 - Camera.offsetX, y - Camera.offsetY, x - 5 - Camera.offsetX, y + height - Camera.offsetY);
            gfx.drawLine(x + width + 4 - Camera.offsetX, y - Camera.offsetY, x + width + 4 - Camera.offsetX, y + height - Camera.offsetY);
            gfx.setColor(borderColor);
            gfx.drawLine(x - Camera.offsetX, y - 6 - Camera.offsetY, x + width - Camera.offsetX, y - 6 - Camera.offsetY);
            gfx.drawLine(x - Camera.offsetX, y + height + 5 - Camera.offsetY, x + width - Camera.offsetX, y + height + 5 - Camera.offsetY);
            gfx.drawLine(x - 6 - Camera.offsetX, y - Camera.offsetY, x - 6 - Camera.offsetX, y + height - Camera.offsetY);
            gfx.drawLine(x + width + 5 - Camera.offsetX, y - Camera.offsetY, x + width + 5 - Camera.offsetX, y + height - Camera.offsetY);
            gfx.setColor(15172200);
            gfx.drawLine(x - Camera.offsetX, y - 4 - Camera.offsetY, x + width - Camera.offsetX, y - 4 - Camera.offsetY);
            gfx.drawLine(x - Camera.offsetX, y + height + 3 - Camera.offsetY, x + width - Camera.offsetX, y + height + 3 - Camera.offsetY);
            gfx.drawLine(x - 4 - Camera.offsetX, y - Camera.offsetY, x - 4 - Camera.offsetX, y + height - Camera.offsetY);
            gfx.drawLine(x + width + 3 - Camera.offsetX, y - Camera.offsetY, x + width + 3 - Camera.offsetX, y + height - Camera.offsetY);
        } else if (windows[id][13] == 0) {
            gfx.setColor(16762768);
            gfx.drawLine(x, y - 5, x + width, y - 5);
            gfx.drawLine(x, y + height + 4, x + width, y + height + 4);
            gfx.drawLine(x - 5, y, x - 5, y + height);
            gfx.drawLine(x + width + 4, y, x + width + 4, y + height);
            gfx.setColor(borderColor);
            gfx.drawLine(x, y - 6, x + width, y - 6);
            gfx.drawLine(x, y + height + 5, x + width, y + height + 5);
            gfx.drawLine(x - 6, y, x - 6, y + height);
            gfx.drawLine(x + width + 5, y, x + width + 5, y + height);
            gfx.setColor(15172200);
            gfx.drawLine(x, y - 4, x + width, y - 4);
            gfx.drawLine(x, y + height + 3, x + width, y + height + 3);
            gfx.drawLine(x - 4, y, x - 4, y + height);
            gfx.drawLine(x + width + 3, y, x + width + 3, y + height);
        } else if (windows[id][13] == 1) {
            // Style 1 ends with two outlines in borderColor: drawRect covers x to x + width
            // inclusive, and the second rect sits one pixel outside it.
            gfx.setColor(fillColor);
            gfx.fillRect(x, y, width, height);
            gfx.drawLine(x, y, x + width, y);
            gfx.drawLine(x, y + height, x + width, y + height);
            gfx.drawLine(x, y, x, y + height);
            gfx.drawLine(x + width, y, x + width, y + height);
            gfx.setColor(borderColor);
            gfx.drawLine(x, y - 1, x + width, y - 1);
            gfx.drawLine(x, y + height + 1, x + width, y + height + 1);
            gfx.drawLine(x - 1, y, x - 1, y + height);
            gfx.drawLine(x + width + 1, y, x + width + 1, y + height);
            gfx.setColor(15172200);
            gfx.drawLine(x, y - 1, x + width, y - 1);
            gfx.drawLine(x, y + height + 1, x + width, y + height + 1);
            gfx.drawLine(x - 1, y, x - 1, y + height);
            gfx.drawLine(x + width + 1, y, x + width + 1, y + height);
            gfx.setColor(borderColor);
            gfx.drawRect(x, y, width, height);
            gfx.drawRect(x - 1, y - 1, width + 2, height + 2);
            if (windows[currentWindow][12] == 1) {
                // arrow from the target point to the nearest edge of the window
                gfx.setColor(fillColor);
                // The arrow uses the row's stored box, not the animated x, y, width and height
                // passed in. Its tip is the target point stored by addWindow.
                int tipX = windows[currentWindow][10];
                int tipY = windows[currentWindow][11];
                triangleCoords[0] = tipX;
                triangleCoords[1] = tipY;
                // When the tip is strictly between the left and right edges, the base is centred
                // on the top edge if the tip is above the box, and otherwise on the bottom edge
                // (stored height, including its 4 extra pixels). The shift applies after the
                // subtraction, so the base starts at x + (width - arrowSize) / 2; e.g. x 100,
                // width 200 gives a base from 195 to 205.
                if (tipX > windows[currentWindow][1] && tipX < windows[currentWindow][1] + windows[currentWindow][3]) {
                    if (tipY < windows[currentWindow][2]) {
                        triangleCoords[2] = windows[currentWindow][1] + (windows[currentWindow][3] - arrowSize >> 1);
                        triangleCoords[4] = triangleCoords[2] + arrowSize;
                        triangleCoords[3] = windows[currentWindow][2];
                        triangleCoords[5] = triangleCoords[3];
                        gfx.setColor(fillColor);
                        // The base is moved 2 pixels into the box so the fill covers the outline
                        // where arrow and box meet.
                        gfx.fillTriangle(triangleCoords[0], triangleCoords[1], triangleCoords[2], triangleCoords[3] + 2, triangleCoords[4], triangleCoords[5] + 2);
                    } else {
                        triangleCoords[2] = windows[currentWindow][1] + (windows[currentWindow][3] - arrowSize >> 1);
                        triangleCoords[4] = triangleCoords[2] + arrowSize;
                        triangleCoords[3] = windows[currentWindow][2] + windows[currentWindow][4];
                        triangleCoords[5] = triangleCoords[3];
                        gfx.setColor(fillColor);
                        gfx.fillTriangle(triangleCoords[0], triangleCoords[1], triangleCoords[2], triangleCoords[3] - 2, triangleCoords[4], triangleCoords[5] - 2);
                    }
                } else if (tipX < windows[currentWindow][1]) {
                    triangleCoords[2] = windows[currentWindow][1];
                    triangleCoords[4] = triangleCoords[2];
                    triangleCoords[3] = windows[currentWindow][2] + (windows[currentWindow][4] - arrowSize >> 1);
                    triangleCoords[5] = triangleCoords[3] + arrowSize;
                    gfx.setColor(fillColor);
                    gfx.fillTriangle(triangleCoords[0], triangleCoords[1], triangleCoords[2] + 2, triangleCoords[3], triangleCoords[4] + 2, triangleCoords[5]);
                } else {
                    triangleCoords[2] = windows[currentWindow][1] + windows[currentWindow][3];
                    triangleCoords[4] = triangleCoords[2];
                    triangleCoords[3] = windows[currentWindow][2] + (windows[currentWindow][4] - arrowSize >> 1);
                    triangleCoords[5] = triangleCoords[3] + arrowSize;
                    gfx.setColor(fillColor);
                    gfx.fillTriangle(triangleCoords[0], triangleCoords[1], triangleCoords[2] - 2, triangleCoords[3], triangleCoords[4] - 2, triangleCoords[5]);
                }

                // Only the two sides are outlined from tip to base, so the base stays open onto
                // the box.
                gfx.setColor(borderColor);
                gfx.drawLine(triangleCoords[0], triangleCoords[1], triangleCoords[2], triangleCoords[3]);
                gfx.drawLine(triangleCoords[0], triangleCoords[1], triangleCoords[4], triangleCoords[5]);
            }
        }

        // Style 0 with frame images loaded draws a background 2 pixels larger than the box on each
        // side, then an image centred on each corner.
        if (windows[id][13] == 0) {
            if (Game.frameImages[0] != null) {
                Util.fillColorRect(gfx, x - 2, y - 2, width + 4, height + 4, -8731400);
                // All four corner images are placed using the size of image 0, and image 2 is
                // shifted a further 4 pixels left and 8 up.
                int halfWidth = Game.frameImages[0].getWidth() >> 1;
                int halfHeight = Game.frameImages[0].getHeight() >> 1;
                gfx.drawImage(Game.frameImages[0], x - halfWidth, y - halfHeight, Graphics.TOP | Graphics.LEFT);
                gfx.drawImage(Game.frameImages[1], x - halfWidth, y + height - halfHeight, Graphics.TOP | Graphics.LEFT);
                gfx.drawImage(Game.frameImages[2], x + width - halfWidth - 4, y - halfHeight - 8, Graphics.TOP | Graphics.LEFT);
                gfx.drawImage(Game.frameImages[3], x + width - halfWidth, y + height - halfHeight, Graphics.TOP | Graphics.LEFT);
                return;
            }
        } else if (windows[id][13] == 2 && Game.frameImages[0] != null) {
            int halfWidth = Game.frameImages[0].getWidth() >> 1;
            int halfHeight = Game.frameImages[0].getHeight() >> 1;
            Util.fillColorRect(gfx, x - Camera.offsetX - 2, y - Camera.offsetY - 2, width + 4, height + 4, -8731400);
            gfx.drawImage(Game.frameImages[0], x - halfWidth - Camera.offsetX, y - halfHeight - Camera.offsetY, Graphics.TOP | Graphics.LEFT);
            gfx.drawImage(Game.frameImages[1], x - halfWidth - Camera.offsetX, y + height - halfHeight - Camera.offsetY, Graphics.TOP | Graphics.LEFT);
            gfx.drawImage(Game.frameImages[2], x + width - halfWidth - 4 - Camera.offsetX, y - halfHeight - 8 - Camera.offsetY, Graphics.TOP | Graphics.LEFT);
            gfx.drawImage(Game.frameImages[3], x + width - halfWidth - Camera.offsetX, y + height - halfHeight - Camera.offsetY, Graphics.TOP | Graphics.LEFT);
            gfx.drawImage(Game.frameImages[4], windows[id][10] - Camera.offsetX, y + height + 5 - Camera.offsetY, Graphics.TOP | Graphics.LEFT);
        }

    }

    static {
        // Allocated when the class loads: ten rows of fourteen fields, all starting at zero, so
        // every row begins free.
        windows = new int[10][14];
        triangleCoords = new int[6];
        arrowSize = 10;
    }
}
