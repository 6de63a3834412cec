/*
 * Runs a timing game on the shared canvas: each tick moves a marker along a bar and bounces it at
 * both ends, and a fire press scores by how close the marker is to the centre. After every third
 * press the level may rise, and the canvas hands the round to the MIDlet through a_2. The MACHINE
 * and PICTURE modes reuse the screen to show a selected thumbnail with its price, or a full
 * picture, loaded from numbered PNG resources.
 */
import com.bsg.bsmenu2midp2.sony.b;

import javax.microedition.lcdui.*;

// The game canvas; mode 0 is the game.
public class a extends b {

    static final int MACHINE = 1, PICTURE = 2;
    Image[] pictures, thumbnails;
    int[] prices;
    String[] priceTexts;
    boolean[] bought;
    int count, level, selected, mode;
    int marker = 2;
    private int direction = 1, presses;

    String format(int number) {

        return "" + number;
    }

    void loadThumbnails() {

        try {

            for (int p = 0; p < count; p++) {

                pictures[p] = null;
                thumbnails[p] = Image.createImage("/t" + p + ".png");
            }
        } catch (Exception e) {
            ;
        }
    }

    void loadPicture() {

        try {

            pictures[selected] = Image.createImage("/p" + selected + ".png");
        } catch (Exception e) {
            ;
        }
    }

    public void hideNotify() {

        // Any hide drops back to the game bar, so a machine or picture view is not restored when
        // the canvas returns.
        mode = 0;
        super.hideNotify();
    }

    protected void tick() {

        if (mode == 0) {

            // The step grows with level: 4 pixels at level 0, 6 at level 1. The marker stays in
            // 2..173, the span of the drawn bar; 172 plus 4 gives 176, which is clamped to 173 and
            // reverses the direction.
            marker += direction * (4 + 2 * level);
            if (marker < 2 || marker > 173) {

                marker = marker < 2 ? 2 : 173;
                direction = -direction;
            }
        }
    }

    protected void key(int action) {

        if (mode == MACHINE && (action == LEFT || action == RIGHT)) {

            // Wraps in both directions: with count 4, LEFT from 0 selects 3.
            selected = (selected + (action == LEFT ? count - 1 : 1)) % count;
        } else if (mode == 0 && action == FIRE) {

            // Marker 88, the bar centre, earns 85 times the level factor; 173 earns 0 and 2 earns
            // -1. At level 0 three presses must total 200 to advance.
            score += (85 - Math.abs(marker - 88)) * (level + 1);
            if (++presses == 3) {

                presses = 0;
                if (score >= 200 * (level + 1)) {

                    level++;
                }
                midlet.commandAction(a_2, this);
            }
        }
    }

    protected void paintGame(Graphics graphics, int colour, int highlight) {

        if (mode == MACHINE) {

            a(graphics, (String) data[1], colour, n + ((int[]) data[2])[2], o, 20);
            graphics.drawImage(thumbnails[selected], n + 88, o + 110, 3);
            // Bought pictures show their price text in the highlight colour.
            a(graphics, priceTexts[selected], bought[selected] ? highlight : colour, n + 88, o + 150, 17);
        } else if (mode == PICTURE) {

            graphics.drawImage(pictures[selected], n + 88, o + 110, 3);
        } else {

            graphics.setColor(highlight);
            graphics.drawRect(n + 2, o + 99, 171, 22);
            graphics.fillRect(n + marker - 1, o + 99, 3, 23);
        }
    }
}
