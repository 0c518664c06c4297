import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.JFrame;

//COLOURS!

class Colours extends JFrame implements Runnable {
	static final long serialVersionUID=4L;

	public static void main(String args[]) {

	/* configure fullscreen at the current screen size */
	GraphicsDevice defaultGraphicsDevice=GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	Dimension r=Toolkit.getDefaultToolkit().getScreenSize();
	int w = (int)r.getWidth(), h = (int)r.getHeight();

	Colours f=new Colours(w,h);
	f.enableInputMethods(false);

	f.setLayout(new BorderLayout());
	f.setUndecorated(true);
	f.setIgnoreRepaint(true); 
	f.setResizable(true);

	f.requestFocus();
	f.setAlwaysOnTop(true);
	f.setSize(r);
	f.setIgnoreRepaint(true); 
	f.pack();
	f.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){System.exit(0);}});
	f.requestFocusInWindow();

	(new Thread(f)).start();

	// Falls back to a plain undecorated screen-sized window where fullscreen is unsupported.
	if(defaultGraphicsDevice.isFullScreenSupported()) defaultGraphicsDevice.setFullScreenWindow(f);
	f.setVisible(true);
	}

	/* Define the palette for the self-ripple.
	 * Only the first 32 entries are used for the colour cycle. */
Color color[]={
	/* 1st element in palette */
	new Color(0x11, 0x00, 0x00),
	new Color(0x22, 0x00, 0x00),
	new Color(0x33, 0x00, 0x00),
	new Color(0x44, 0x00, 0x00),
	new Color(0x55, 0x00, 0x00),
	new Color(0x66, 0x00, 0x00),
	new Color(0x77, 0x00, 0x00),
	new Color(0x88, 0x00, 0x00),
	new Color(0x99, 0x00, 0x00),
	new Color(0xaa, 0x00, 0x00),
	new Color(0xbb, 0x00, 0x00),
	new Color(0xcc, 0x00, 0x00),
	new Color(0xdd, 0x11, 0x00),
	new Color(0xee, 0x22, 0x00),
	new Color(0xff, 0x33, 0x11),
	new Color(0xff, 0x44, 0x22),
	new Color(0xff, 0x33, 0x11),
	new Color(0xff, 0x22, 0x00),
	new Color(0xee, 0x11, 0x00),
	new Color(0xdd, 0x00, 0x00),
	new Color(0xcc, 0x00, 0x00),
	new Color(0xbb, 0x00, 0x00),
	new Color(0xaa, 0x00, 0x00),
	new Color(0x99, 0x00, 0x00),
	new Color(0x88, 0x00, 0x00),
	new Color(0x77, 0x00, 0x00),
	new Color(0x66, 0x00, 0x00),
	new Color(0x55, 0x00, 0x00),
	new Color(0x44, 0x00, 0x00),
	new Color(0x33, 0x00, 0x00),
	new Color(0x22, 0x00, 0x00),
	new Color(0x11, 0x00, 0x00),
	new Color(0x00, 0x00, 0x00),
	new Color(0x00, 0x00, 0x00),
	};
	Image image = null;
	IndexColorModel[] cm = new IndexColorModel[32];
	/* my image... or big image that is */
	int imagedata[] = null;
	/* my little flat image */
	int origdata[] = null;
	/* ripple */
	int sin[]=null;
	int cos[]=null;
	int itt=0;
	Toolkit tk=Toolkit.getDefaultToolkit();
	/* angle counters used to generate the patterns */
	double degx=0D;
	double degy=0D;
	int w,h;

	public Colours(int w, int h) {
	this.w=w;
	this.h=h;
	this.imagedata = new int[this.w*this.h];
	this.origdata = new int[this.w*this.h];
	this.sin = new int[this.w+this.h+1400];
	this.cos = new int[this.w+this.h+1400];

	/* generate the basics of the palette data */
	byte[] r = new byte[33]; /* entry 32 is the border colour */
	byte[] gr = new byte[33];
	byte[] b = new byte[33];
	
	// Palette i maps index k to color[(k-i)&31], so stepping i by one shifts every pixel's colour
	// one place along the ramp without touching pixel data.
	for(int i=0; i<32; i++) {
		itt=i;
		for(int j=0; j<32; j++) {
			r[itt] = (byte)color[j].getRed();
			gr[itt] = (byte)color[j].getGreen();
			b[itt] = (byte)color[j].getBlue();

		itt=(itt+1) & 31;
		}
	r[32] = 0;
	gr[32] = 0;
	b[32] = 0;
	// Entry 32 is always black, so the border stays fixed while the other 32 entries rotate.
	cm[i] = new IndexColorModel(8, 33, r, gr, b);
	}

	/* generate the base pattern */
	degx=0D; degy=0D;
	int i;
	for(int x=0; x<this.w; x++) {
		degx+=0.03;
		degy=0D;

		for(int y=0; y<this.h; y++) {
		degy+=0.03;

			// Masking with 31 keeps negative products in 0..31 too, so every pixel indexes a
			// cycling palette entry and never the border entry 32.
			i=(int) (Math.sin(degx)*color.length*Math.cos(degy)+
			Math.cos(degy)*color.length*Math.sin(degx)) & (32-1);

			this.imagedata[x+y*this.w]=i;
			this.origdata[x+y*this.w]=i;
		}
	}

	/* now the ripple thing */
	degx=0; degy=0;
	// Filling runs from w+h+1399 down to 1, so sin[0] and cos[0] stay 0. Each step adds pi/350,
	// so 700 steps make a full turn, matching rot cycling modulo 700.
	for(int o=this.sin.length-1; o>0; o--) {
		degx+=Math.PI/350D;
		this.sin[o]=(int)(Math.sin(degx)*64D);
		this.cos[o]=(int)(Math.cos(degx)*32D);
	}

	/* paint a 64 pixel border with palette entry 32 */
	for(int x=0; x<this.w; x++) {
		// The 64-pixel border must cover the largest ripple offset, 64 columns and 32 rows, so the
		// inner loop never reads outside origdata.
		for(int y=0; y<64; y++) 
			this.imagedata[x+y*this.w]=32;


		for(int y=this.h-64; y<this.h; y++) 
			this.imagedata[x+y*this.w]=32;
		}

	for(int y=64; y<this.h-64; y++) {
		for(int x=0; x<64; x++) 
			this.imagedata[x+y*this.w]=32;

		for(int x=this.w-64; x<this.w; x++) 
			this.imagedata[x+y*this.w]=32;
		}

	/* initial image */
	this.image=this.tk.createImage(
		new MemoryImageSource(
			this.w, this.h,
			cm[0], imagedata,
			0, this.w
		));

	}

	public void run() {
	Graphics g=null;
	this.setBackground(Color.BLACK);
	this.setIgnoreRepaint(true);
	this.setSize(this.w, this.h);
	this.setVisible(true);
	this.requestFocus();
	// getGraphics is taken only after setVisible, because it gives no context before the frame is
	// displayable.
	g=getGraphics();
	g.setClip(0, 0, this.w, this.h);
	g.setFont(g.getFont());

	int rot=0;
	long t=System.currentTimeMillis();
	// rot stays in 0..696, so this loop only ends through the window listener's exit.
	while(rot>=0) {
		/* advance the ripple phase */
		rot=(rot+4) %  700;

		/* this is the inner loop */
		for(int x=this.w-64; x>64; x--) 
			for(int y=this.h-64; y>64; y--) 
				this.imagedata
				[x+y*this.w]
				=
				this.origdata
				[x+y*this.w
				+this.sin[x+rot]
				+this.cos[y+rot*2]*this.w];

		/* create a new image */
		this.image=this.tk.createImage(
			new MemoryImageSource(
				this.w, this.h,
				cm[itt], imagedata,
				0, this.w
			));
		// itt carries over from the constructor loop, which leaves it at 31, so the first frame
		// uses palette 31.
		itt++;
		itt &= 31; /* cycle through the palettes */

		g.drawImage(
			this.image,
			0, 0,
			null
		);

		/* flush the info on the screen */
		this.tk.sync();
		/* not some idle loop... that kills my frame-rate! */
		try { Thread.yield(); }catch (Exception e) {}
	}

	/* print the frame rate and quit */
	System.out.println(
		"Framerate: "+
		(rot/((float)(System.currentTimeMillis()-t)/1000F))
		);

	System.exit(0);
	}
}
