/*
 * Startup and lifecycle for the game on the Android MIDP bridge. The constructor flags Nook and
 * Kindle builds from the package name, creates the shared Texts and registers one design
 * resolution matched to the screen. startApp builds and starts the WholeGame canvas on its first
 * call; on later calls it resumes the canvas and restarts music for certain modes. saveTracker and
 * loadTracker keep the trackWasSend flag as a single boolean record in the RS_TRACKER store,
 * through the shared static rsobj_loadsave handle.
 */
package sk.minotra.bublexmania2;

import inlogic.android.app.InlogicMidletActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import trck.connect2media.Tracker;

public class X extends MIDlet {
	
	static X singleton;
	static WholeGame	canvas 	= null;
	public static Texts   texts  = null;
	
	public static boolean bNook = false;
	public static boolean bKindle = false;
	
	public static Tracker tracker = null;
	static String RS_TRACKER = "RS_TRCK";
	
	static RecordStore rsobj_loadsave = null;
	
	static boolean trackWasSend = false;		// set once the game track data was sent

	public X() {
		bNook = false;
		bKindle = false;
		// Package names containing ".nook" also disable the wake lock, while Kindle builds are
		// only flagged.
		if (InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
			InlogicMidletActivity.bDisableWakeLock = true;
			bNook = true;
		}
		bKindle = InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle");		
		singleton = this;
		texts = new Texts();
			
		setResolution();
		
	}
	 
	// === METHODS ===============
	// =============================

	
	private int resolutions[][] = {
			{240, 320}, 			//    3:4  = 0.75
			{240, 400},				//    3:5  = 0.60
			{480, 696}, 			//   20:29 = 0.69
			{480, 800} };			//    3:5  = 0.60
			
	/**
	 * A candidate replaces the current pick only if both its ratio gap and its width gap are no
	 * worse, and "<=" lets later entries win ties. For a 480x800 screen (target 1.667), 240x400
	 * matches the ratio exactly and wins over 240x320. 480x696 has a worse ratio and is skipped.
	 * 480x800 ties on ratio and has width gap 0, so it is selected.
	 */
	private void setResolution() {
		
		//select correct resolution 
		int defaultW = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView().getWidth();
		int defaultH = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView().getHeight();
		
		// The ratio is height over width, the same form as the table ratios, which store width
		// first.
		float targetDelta = (float)defaultH / (float)defaultW;
		
		int selected = 0;
		for (int i=0;i<resolutions.length;i++) {
			float selectedDelta = (float)resolutions[selected][1] / (float)resolutions[selected][0]; 
			float currentDelta = (float)resolutions[i][1] / (float)resolutions[i][0];
			if (Math.abs(targetDelta - currentDelta) <= Math.abs(targetDelta - selectedDelta)) {
				if (Math.abs(defaultW - resolutions[i][0]) <= Math.abs(defaultW - resolutions[selected][0])) 
					selected = i;
			}
		}
		System.out.println("Selected resolution for scale " + resolutions[selected][0] + "x" + resolutions[selected][1] +"="+((float)resolutions[selected][1]/resolutions[selected][0]));
		InlogicMidletActivity.addSupportedResolution(resolutions[selected][0], resolutions[selected][1]);		
	}

	public void startApp() {
		// The first call creates the canvas, and later calls, such as a resume after pauseApp,
		// reuse it.
		if (canvas==null) {
			canvas = new WholeGame();
			canvas.startThreads();
		}	
		else
		if (canvas!=null) {
			canvas.showNotify();
			// These mode values bring back the main menu music, and mode 11 brings back the level
			// selection music. Other modes start no music here.
			if ( (WholeGame.mode == 2) 
					|| (WholeGame.mode == 3)
					|| (WholeGame.mode == 33)
					|| (WholeGame.mode == 34)
					|| (WholeGame.mode == 8)
					|| (WholeGame.mode == 7)
					|| (WholeGame.mode == 38)
					|| (WholeGame.mode == 10)
					|| (WholeGame.mode == 37)
					|| (WholeGame.mode == 5)
				)
				WholeGame.sounds.playMusic_MainMenu();
			if (WholeGame.mode == 11)
				WholeGame.sounds.playMusic_LevelSelection();	
		}
		
		// Any Throwable from setCurrent is printed and swallowed, so startApp returns normally.
		try {
			Display.getDisplay(singleton).setCurrent(canvas);
		} catch (Throwable t) {
			System.out.println("startApp() EXCEPTION: " + t.toString() );
		}
	}

	public void pauseApp() {
		canvas.hideNotify();		
	}

	public void destroyApp(boolean unconditional) {
		WholeGame.sounds.stopMusic();
	}

	/**
	 * Relies on singleton, which the constructor sets.
	 */
	static void quitApp() {
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
	
	/**
	 * Errors, including a store that does not exist, are ignored.
	 */
	public void deleteSave(String rstoreName) {
		try
		{
			RecordStore.deleteRecordStore(rstoreName);
		} catch (Exception e) { }
	}
	
	   public void saveTracker(){		   

		   // Deleting first leaves exactly one record after a successful save, and loadTracker
		   // reads the first enumerated record.
		   deleteSave(RS_TRACKER);
		   try
		   {
			  rsobj_loadsave = RecordStore.openRecordStore(RS_TRACKER, true); 
		
			  ByteArrayOutputStream array = new ByteArrayOutputStream();
			  DataOutputStream data = new DataOutputStream(array);
			  
			  data.writeBoolean(trackWasSend);
			  			  
			  rsobj_loadsave.addRecord(array.toByteArray(), 0, array.toByteArray().length);				  			
	
			  rsobj_loadsave.closeRecordStore();
		   }
		   catch (Exception e) 
		   {	   		  
			  // On failure the store is closed and removed so no partial record is left behind.
			  try {
				  rsobj_loadsave.closeRecordStore();
			  } catch (Exception ex) { ; }
			  deleteSave(RS_TRACKER);
		   } finally
		   {
			  // The store may already be closed here, and the exception from closing it again is
			  // ignored.
			  if (rsobj_loadsave != null) 
				try {
					rsobj_loadsave.closeRecordStore();
				} catch (Exception ex) { ; }
		   }		   
	   }	   
	   
	   
	   /**
	    * Returns true only when the store exists and its first record yields a boolean. Otherwise
	    * trackWasSend keeps its current value.
	    */
	   public boolean loadTracker(){
		   boolean bLoaded = false;
		   		   
		   try
		   {	
			   rsobj_loadsave = RecordStore.openRecordStore(RS_TRACKER, false);

			   RecordEnumeration enumr;
			   enumr=rsobj_loadsave.enumerateRecords(null, null, false);
			   
			   int i=enumr.nextRecordId();	  
								   
			   byte[] record=rsobj_loadsave.getRecord(i);
			   DataInputStream data =new DataInputStream(new ByteArrayInputStream(record));
			   
			   trackWasSend = data.readBoolean();
			   bLoaded = true;
			   
			   rsobj_loadsave.closeRecordStore();

	       }
	       catch (Exception e) { ; }
	       finally
	       {
	          if (rsobj_loadsave != null) 
			  	try {
			  		rsobj_loadsave.closeRecordStore();
				} catch (Exception ex) { ; }	
	          rsobj_loadsave = null;
	          System.gc();
	       }
	       return bLoaded;	
	   }

	   	   
}
