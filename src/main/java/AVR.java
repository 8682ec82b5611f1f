/*
 * Runs a MIDlet that looks for an autorun.inf file at the root of a chosen storage root, shows its
 * text, and can delete it along with the file named by its open= line. Startup picks an ad size
 * and fetches an ad. It quits when no ad response arrives and otherwise shows an intro screen.
 * Every screen sends its commands to actionPerformed, which tells them apart by object identity.
 * The drive list built by fscan, and the file text and open= target read later, are kept in
 * fields, so a drive scan must come before show, delete and confirm.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AVR extends MIDlet implements CommandHandler {

	private AppCommand exitCommand = new AppCommand("Exit");
	private AppCommand scanCommand = new AppCommand("Scan");
	/**
	 * Has the same label as scanCommand but is a separate object, so actionPerformed runs the
	 * per-drive scan for it rather than listing drives; confirmDeleteCommand and deleteCommand are
	 * split the same way.
	 */
	private AppCommand scanDriveCommand = new AppCommand("Scan");
	private AppCommand showCommand = new AppCommand("Show");
	private AppCommand deleteCommand = new AppCommand("Delete");
	private AppCommand confirmDeleteCommand = new AppCommand("Delete");
	private AppCommand backCommand = new AppCommand("Back");
	private AppCommand aboutCommand = new AppCommand("About");
	/**
	 * Text of the last autorun.inf read and the open= target parsed from it; both keep their
	 * values until the next drive scan or delete command replaces them.
	 */
	private String autorunText, openTarget;
	private SelectableList driveList;
	private DriveChoice driveChoice;
    /**
     * Roots from the last fscan; the drive choice's selected index picks one of these when files
     * are opened.
     */
    private String[] roots;
    
    private int adSize;
    private AdLoader adLoader;
    private AdResponse adResponse;
    private AppCommand clickAdCommand = new AppCommand("Click ad");
    private AdImage adImage;
    private String adText;
    
	/**
	 * Leaves adResponse null when the load returns nothing, and startApp treats that as no
	 * connection.
	 */
	public void Banner(){
		adLoader = new AdLoader(61462, adSize, this);
		adResponse = adLoader.load();
		if (adResponse != null && adResponse.getContent() != null) {
			if (adResponse.getType().equals("image")) {
				// An image response fills adImage and leaves adText null; any other type is cast
				// to a String and fills adText instead.
				adImage = AdImage.create((Image)adResponse.getContent());
			} else {
				adText = (String)adResponse.getContent();
			}
		} 
	}
	
	/**
	 * Shows a fixed error popup that closes itself after 5000 ms.
	 */
	public void nointernet() {
		TextWidget msg = new TextWidget(1, 5, 0);
		msg.setFilled(false);
		msg.setText("No internet connection avilable");
		Popup popup = new Popup("Error");
		popup.setStyle(new Style());
		popup.setFont(Styles.font(500));
		popup.add("Center", msg);
		popup.setPosition(0);
		popup.setTimeout(5000L);
		popup.show();
	}
   
    public void foundvir() {
    	Screen detectedScreen = new Screen("Autorun.inf detected");
        detectedScreen.setTitleStyle(Styles.title(0, false, 1000));
        detectedScreen.setStyle(new Style());
        TextWidget message = new TextWidget("File with name Autorun.inf has been detected. If you not create this file is strongly reccomended to delete it");
        detectedScreen.add("Center", message);
        detectedScreen.addCommand(showCommand);
        detectedScreen.addCommand(deleteCommand);
        detectedScreen.addCommand(backCommand);
        detectedScreen.setListener(this);
        detectedScreen.show();
     }
    
    
    /**
     * Shows text in a timed popup with a 10-pixel margin on each side; msecs is how long it stays
     * up.
     */
    public void DLG(String title,String text, int msecs){
    	TextWidget msg = new TextWidget(1, 5, 0);
		msg.setFilled(false);
		msg.setText(text);
		Popup popup = new Popup(title);
		popup.setStyle(new Style());
		popup.setFont(Styles.font(750));
		popup.add("Center", msg);
		popup.setPosition(0);
		popup.setTimeout(msecs);
		popup.showWithMargins(10, 10, 10, 10, true);
    }
    
	public void firstform() {
		  Screen firstScreen = new Screen("Autorun Virus Removal");
	      firstScreen.setTitleStyle(Styles.title(0, true, 1000));
	      TextWidget description = new TextWidget("Variants in the Worm:W32 AutoRun family are worms that spread by copying themselves into the root directories of hard drives and other writable media such as USB memory sticks. These worms create an autorun.inf file in the root directories of drives they want to infect. The autorun.inf includes the name and path of the actual worm executable. When an infected media device (such as a CD, DVD or USB drive) is inserted into the computer, the autorun.inf and consequently the actual malicious program is automatically executed. In addition to drives on the local computer, an Autorun worm can also spread to remote computers by infecting shared network drives. Members of the AutoRun family also often contain other functionality in addition to just spreading. This infection method is often used to propagate malicious payloads, such as a backdoor, password stealer, or some other kind of trojan.");
	      description.setFilled(false);
	      firstScreen.setStyle(new Style());
	      // Adds the ad widget and its click command only when the ad has content; one of adImage
	      // or adText is then null, depending on the ad type.
	      if(adResponse.getContent()!=null){
	    	  ImageWidget adImageWidget = new ImageWidget(clickAdCommand);
	    	  adImageWidget.setImage(adImage);
	    	  adImageWidget.setText(adText);
	    	  adImageWidget.setAlignment(Graphics.LEFT);
	    	  firstScreen.add("North", adImageWidget);
	    	  firstScreen.addCommand(clickAdCommand);
	      }
	      firstScreen.add("Center", description);
	      firstScreen.addCommand(scanCommand);
	      firstScreen.addCommand(aboutCommand);
	      firstScreen.addCommand(exitCommand);
	      firstScreen.setListener(this);
	      firstScreen.show();
	}
	
	
    public void fscan() {
        // Keeps at most 30 roots; a 31st throws an index exception, which the empty catch
        // swallows, so listing stops there.
        String[] rootlist = new String[30];
        int drivecount=0;
        try {
              Enumeration drives = FileSystemRegistry.listRoots();
              while (drives.hasMoreElements()) {
                  String drive = (String) drives.nextElement();
                  rootlist [drivecount] = drive;
                  drivecount++;
              }
        } catch (Exception e) {
         }
        // Copies only the filled slots, so roots.length equals the number of roots found and lines
        // up with the list shown.
        roots = new String[drivecount];
        System.arraycopy(rootlist, 0, roots, 0, drivecount);    	
        driveList = new SelectableList(roots);
        driveChoice = new DriveChoice(driveList);
        Screen FScreen = new Screen("Select a drive (folder) to scan");
        FScreen.setTitleStyle(Styles.title(0, false, 1000));
        FScreen.setStyle(new Style());     
        FScreen.add("Center", driveChoice);  
        FScreen.addCommand(scanDriveCommand);
        FScreen.addCommand(backCommand);
        FScreen.setListener(this);
        FScreen.show();
    }
	
	
	public void startApp() {
		Device.init(this); // Initialize device library
		
		adSize = 2;
		try {
			int dimension = Device.get().dimension();
			// The checks run in order and the last one that passes wins: for example, 240 passes
			// the 119, 167 and 215 checks and gives 3, while 119 or less keeps the default 2.
			if (dimension > 119) {
				adSize = 1;				
			}
			if (dimension > 167) {
				adSize = 2;				
			}
			if (dimension > 215) {
				adSize = 3;				
			}
			if (dimension > 299) {
				adSize = 4;				
			}
			
			// Applies the first skin in the resource file; an IOException here is ignored and the
			// default look stays.
			ResourceLoader loader = ResourceLoader.load("/green.res");
			Skin skin = loader.get(loader.keys()[0]);
			SkinManager.get().apply(skin);
		} catch (IOException e) {
		}
		Banner();
		// A null response closes the app right after the error popup is shown; any response, even
		// one with empty content, leads to the intro screen.
		if (adResponse == null){
			nointernet();
			destroyApp(false);
	        notifyDestroyed();
		} else {
			firstform();
		}
	}

	
	public void pauseApp() {
	}

	/**
	 * Walks the path one segment at a time, splitting on either slash, and fails as soon as ".."
	 * would climb above the start. For example, "a/../../x" reaches depth -1 and returns false,
	 * while "dir\..\run.exe" returns true.
	 */
	private static boolean staysInRoot(String path) {
		int depth = 0;
		int start = 0;
		for (int i = 0; i <= path.length(); i++) {
			if (i == path.length() || path.charAt(i) == '/' || path.charAt(i) == '\\') {
				// Trimming makes " .. " count as "..", and empty or "." segments from doubled or
				// leading separators leave the depth unchanged.
				String segment = path.substring(start, i).trim();
				if (segment.equals("..")) {
					depth--;
					if (depth < 0) {
						return false;
					}
				} else if (!segment.equals("") && !segment.equals(".")) {
					depth++;
				}
				start = i + 1;
			}
		}
		return true;
	}

	
	/**
	 * Any exception from closing the loader is swallowed, so exit continues regardless.
	 */
	public void destroyApp(boolean unconditional) {
		try {
			adLoader.close();
		} catch (Exception e) {
		}
	}
	

	/**
	 * Each branch is a separate if, but each command object matches at most one of them.
	 */
	public void actionPerformed(CommandEvent evt) {
		final AppCommand cmd = evt.getCommand();
		if(cmd == scanCommand){
			fscan();
		}
		
		if (cmd == clickAdCommand) {
			adLoader.click();
		}
		
		if(cmd == exitCommand){
			destroyApp(false);
	        notifyDestroyed();
		}
		if(cmd == scanDriveCommand){
			autorunText = "";
			try {
	            FileConnection connection = (FileConnection) Connector.open("file:///" + roots[driveChoice.getSelectedIndex()] + "autorun.inf", Connector.READ);
	            try {
	                DataInputStream stream = connection.openDataInputStream();
	                StringBuffer sb = new StringBuffer();
	                try {
	                    int ch;
	                    while ((ch = stream.read()) != -1) {
		                    // bytes 192..255 are mapped from windows-1251 to Cyrillic letters
		                    sb.append((char)(ch >= 192 && ch <= 255 ? ch + 848 : ch));
	                    }
	                    stream.close();
	                } catch (Exception e) {
	                 }
	                // If reading fails partway, the characters read so far are still kept.
	                autorunText = sb.toString();
	            } finally {
	                // Closed also when the file is missing or reading stopped early.
	                connection.close();
	            }
	         }
	        catch (IOException e) {
	         }
			 // An empty file gives the same "not detected" result as a missing one.
			 if(autorunText.equals("")){
				 DLG("Result","No Autorun.inf file detected",4000);
			 } else {
				 foundvir();
			 }			
		}
		if(cmd == backCommand){
			firstform();
		}	
		if(cmd == showCommand){
			DLG("Autorun.inf", autorunText, 7000);
		}
		if(cmd == deleteCommand){
			// The match is case-sensitive, so a file without a lowercase "open=" gives an empty
			// target and only autorun.inf will be offered for deletion.
			int open = autorunText.indexOf("open=");
			openTarget = open < 0 ? "" : autorunText.substring(open + 5);
			int cr = openTarget.indexOf('\n');
			// For "open=x.exe\r\nicon=y" the target is cut at the newline to "x.exe\r", and trim
			// drops the "\r"; text with no newline after "open=" is kept whole and untrimmed.
			if(cr>0){
				openTarget = openTarget.substring(0, cr).trim();
			}
		    Screen confirmScreen = new Screen("Confirm deletion");
		    confirmScreen.setTitleStyle(Styles.title(0, true, 1000));
		    confirmScreen.setStyle(new Style());
		    TextWidget txtw = new TextWidget("Next files will be deleted:\nAutorun.inf\n"+openTarget);
		    confirmScreen.add("Center", txtw); 		    	 		    
		    confirmScreen.addCommand(backCommand);
		    confirmScreen.addCommand(confirmDeleteCommand);
		    confirmScreen.setListener(this);
		    confirmScreen.show();			
		}
		if(cmd == aboutCommand){
			String txt = "Author:\nAlex Miller.\nwww.app.example\nauthor@mail.example";
			DLG("About", txt, 4000);
		}
		if(cmd == confirmDeleteCommand){
            int result = 0;
			try {
	            // Opened without a mode, so the connection is read-write, which delete needs.
	            FileConnection connection = (FileConnection) Connector.open("file:///" + roots[driveChoice.getSelectedIndex()] + "autorun.inf");
	            try {
	                connection.delete();
	                result = 1;
	            } finally {
	                connection.close();
	            }
	         }
	        catch (IOException e) {
	         }
			// The open= target is tried only after autorun.inf itself was deleted, only when there
			// is one and only when its path cannot climb above the drive root. result ends as 0
			// (nothing deleted), 1 (only autorun.inf) or 2 (both).
			if (result == 1 && openTarget.length() > 0 && staysInRoot(openTarget)) {
				try {
					FileConnection connection = (FileConnection) Connector.open("file:///" + roots[driveChoice.getSelectedIndex()] + openTarget);
					try {
						connection.delete();
						result = 2;
					} finally {
						connection.close();
					}
				}
				catch (IOException e) {
				}
			}
			// Exactly one of these messages is shown, matching the final value of result.
			if(result == 0) {
				DLG("Error","Autorun.inf file cannot be deleted. Remove it manualy",5000);
			}
			if(result == 1) {
				DLG("Result","File Autorun.inf has been deleted! File "+ openTarget + " cannot be deleted. Remove it manualy",5000);
			}
			if(result == 2) {
				DLG("Result","File Autorun.inf has been deleted! File "+ openTarget + " has been deleted",5000);
			}
		}
	}	
}
