/*
 * Runs the picture-machine MIDlet in a headless emulator and checks its behaviour by sending key
 * codes to the display and reading fields of the current canvas. After each key the tests wait
 * until the slide-in offsets reach zero, so assertions see a settled screen. play() starts a game
 * and scores three presses near the bar centre, and frame() hashes a render of the screen so tests
 * can tell whether it changes.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.*;

import org.junit.*;
import org.microemu.*;
import org.microemu.app.*;

public class PictureMachineTest {

    private a canvas;

    @Before
    public void start() throws Exception {

        Headless.main(new String[]{"--usesystemclassloader", "PictureMachine"});
        waitForMenu();
    }

    // else it saves into the next test's store
    @After
    public void exit() {

        MIDletBridge.notifyDestroyed();
    }

    @Test
    public void menuLeadsToTheMachineWhichRefusesWhatTheCreditsDoNotCover() throws Exception {

        assertArrayEquals(new String[]{"New game", "Picture machine", "Exit"}, (String[]) canvas.data[1]);
        keys(-1, -2, -2, -5, -3, -4, -4, -6);
        assertEquals("This picture costs 150 credits.", ((String) canvas.data[2]).replace('\n', ' '));
        keys(-6, -7);
        assertEquals("Credits: 0", canvas.data[1]);
    }

    @Test
    public void gameRaisesTheLevelAndEntersTheHighScores() throws Exception {

        play();
        assertEquals(1, canvas.level);
        // Two chances for consecutive renders to differ, so one matching pair does not fail the
        // test.
        assertTrue(frame() != frame() || frame() != frame());
        keys(-7, -2, -5);
        assertEquals(3, canvas.g);
        assertEquals(frame(), frame());
    }

    @Test
    public void boughtPictureIsShownAndKeptAfterExit() throws Exception {

        int credits = play() - 50;
        keys(-7, -2, -2, -5, -6, -6);
        assertEquals(a.PICTURE, canvas.mode);
        keys(-7, -6);
        assertEquals(a.PICTURE, canvas.mode);
        keys(-7, -7, -1, -5);
        // After the exit item the MIDlet is gone; initMIDlet starts a new one, so the later checks
        // read only what was saved.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof PictureMachine);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitForMenu();
        keys(-2, -2, -5);
        assertEquals("Credits: " + credits, canvas.data[1]);
        assertTrue(canvas.bought[0]);
    }

    private DisplayAccess display() {

        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private void waitForMenu() throws Exception {

        // Polls every 100 ms, giving up after 50 tries, until the canvas shows the menu.
        int t = 0;
        do {

            Thread.sleep(100);
            canvas = (a) display().getCurrent();
        } while ((canvas == null || canvas.g != 1) && ++t < 50);
    }

    private void keys(int... codes) throws Exception {

        for (int code : codes) {

            display().keyPressed(code);
            Thread.sleep(300);
            // Waits for the slide-in to finish before the next key.
            while (canvas.n + canvas.o > 0) {

                Thread.sleep(10);
            }
        }
    }

    private int play() throws Exception {

        keys(-5);
        for (int p = 0; p < 3; p++) {

            display().setCurrent(new Form(""));
            Thread.sleep(100);
            // With a Form covering the canvas, tick must not run, so the marker stays put.
            int marker = canvas.marker;
            Thread.sleep(200);
            assertEquals(marker, canvas.marker);
            display().setCurrent(canvas);
            // Within 8 of centre each press scores at least 77 at level 0, so three reach the 200
            // needed for level 1.
            while (Math.abs(canvas.marker - 88) > 8) {

                Thread.sleep(1);
            }
            keys(-5);
        }
        return canvas.score;
    }

    private int frame() {

        Image image = Image.createImage(176, 220);
        display().paint(image.getGraphics());
        int[] rgb = new int[176 * 220];
        image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        return Arrays.hashCode(rgb);
    }
}
