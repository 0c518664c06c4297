/*
 * Tests the program exactly as its main launches it. open() runs once and stores the first showing
 * Colours frame in the static f, which every test then shares. The tests check the image indices
 * around the border, the screen pixels, whether the animation is still changing, and the palette
 * maps. The close test runs this class's main in a child JVM, which opens its own window and posts
 * a close request to it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/* Runs the program as main starts it; needs a display (Xvfb in .ci/run). */
public class ColoursTest {
	static Colours f;

	/**
	 * Polls all frames every 100 ms, for at most 100 tries (about 10 seconds), because the frame
	 * may not be showing yet when main returns.
	 */
	static Colours start() throws Exception {
		Colours.main(new String[0]);
		for(int t=0; t<100; t++, Thread.sleep(100))
			for(Frame fr : Frame.getFrames())
				if(fr instanceof Colours && fr.isShowing()) return (Colours)fr;
		throw new AssertionError("no showing Colours frame");
	}

	/* the child JVM of the close test: start, then ask the window to close */
	public static void main(String[] args) throws Exception {
		Colours c=start();
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(c, WindowEvent.WINDOW_CLOSING));
	}

	@BeforeClass
	public static void open() throws Exception {
		f=start();
	}

	@Test
	public void startShowsPatternInsideBlackBorder() throws Exception {
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), f.getSize());
		for(int y=0; y<f.h; y++)
			for(int x=0; x<f.w; x++) {
				int v=f.imagedata[x+y*f.w];
				// Pixels within 63 of any edge must hold index 32. The ring at 63 is left
				// unchecked, and from 64 inward the indices must lie in 0..31.
				if(x<63 || y<63 || x>=f.w-63 || y>=f.h-63) assertEquals(x+","+y, 32, v);
				else if(x>=64 && y>=64 && x<f.w-64 && y<f.h-64) assertTrue(x+","+y, v>=0 && v<32);
			}
		Color mid=new Robot().getPixelColor(f.w/2, f.h/2);
		assertTrue(mid.toString(), Arrays.asList(f.color).subList(0, 32).contains(mid));
	}

	@Test
	public void animationKeepsDrawing() throws Exception {
		Robot robot=new Robot();
		Rectangle inside=new Rectangle(64, 64, f.w-128, f.h-128);
		Thread.sleep(3000); /* past a full turn of the ripple */
		int[] a=robot.createScreenCapture(inside).getRGB(0, 0, inside.width, inside.height, null, 0, inside.width);
		Thread.sleep(200);
		int[] b=robot.createScreenCapture(inside).getRGB(0, 0, inside.width, inside.height, null, 0, inside.width);
		assertFalse(Arrays.equals(a, b));
		// Some thread must also be executing Colours.run at this moment.
		assertTrue(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
			.anyMatch(s -> s.getClassName().equals("Colours") && s.getMethodName().equals("run")));
	}

	@Test
	public void closeRequestExitsWithZero() throws Exception {
		// A fresh JVM with the same classpath means the exit ends only that process.
		Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java",
			"-cp", System.getProperty("java.class.path"), "ColoursTest").inheritIO().start();
		try {
			assertTrue("still running", p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
		} finally {
			// Kills the child if the wait timed out or an assertion failed.
			p.destroyForcibly();
		}
	}

	@Test
	public void paletteShiftsRampAndKeepsBorderBlack() {
		for(int i=0; i<32; i++) {
			for(int k=0; k<32; k++)
				assertEquals(i+","+k, f.color[(k-i)&31].getRGB(), f.cm[i].getRGB(k));
			assertEquals(Color.BLACK.getRGB(), f.cm[i].getRGB(32));
		}
	}
}
