import BreezyGUI.GBFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.JobAttributes;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Filter extends GBFrame implements ActionListener
{
	private String saveFile;
	private String userPlotTitle;
	private String axisLabel = " ";
	private String stringMaxMin = " ";
	private String settingsFile = "/Documents and Settings/All Users/Documents/Filter.prefs";

	boolean graphFlag = false;
	boolean fullPrintOptions = false;
	boolean redrawFlag = false;
	boolean printingFlag = false;
	boolean messageFlag = false;

	// Predefine variables
	int xPixel, yPixel, numWeights;
	int triangles, taperType, filterWeights;
	/**
	 * Number of frequencies from 0 to 0.5 at which the response is evaluated.
	 */
	int freq = 101;
	int markerChoice = 0;
	int filterChoice = 0;
	int oldFilterChoice = 0;
	double centralFreq, bandwidth, freqHalfAmp;
	double xMin, xMax, yMin, yMax, xMinSave, xMaxSave, yMinSave, yMaxSave;
	double delta, cf2pi, fm;
	double pi2 = 2*Math.PI;
	/**
	 * These 500 slots bound freq, numWeights, and the bandpass weight count plus one.
	 */
	double []weights = new double [500];
	double []response = new double [500];

	// Decode 'System.getProperty()' to get the proper end of line character
	// for the user's operating system
	public static String newline = System.getProperty("line.separator");

	// Instantiate menu bars
	MenuBar menuBar = new MenuBar();
	Menu fileMenu = new Menu("File");
		MenuShortcut bandShortcut = new MenuShortcut(KeyEvent.VK_1);
		MenuItem bandItem = new MenuItem("Bandpass Filter...", bandShortcut);
		MenuShortcut highShortcut = new MenuShortcut(KeyEvent.VK_2);
		MenuItem highItem = new MenuItem("High Pass Filter...", highShortcut);
		MenuShortcut lowShortcut = new MenuShortcut(KeyEvent.VK_3);
		MenuItem lowItem = new MenuItem("Low Pass Filter...", lowShortcut);
		MenuShortcut outShortcut = new MenuShortcut(KeyEvent.VK_O);
		MenuItem openOutputFile = new MenuItem("Output Filter Data...", outShortcut);
		MenuShortcut quitShortcut = new MenuShortcut(KeyEvent.VK_Q);
		MenuItem quitFilter = new MenuItem("Quit Filter", quitShortcut);
	Menu graphsMenu = new Menu("Graphs");
		MenuShortcut plotShortcut = new MenuShortcut(KeyEvent.VK_F);
		MenuItem plotItem = new MenuItem("Plot Filter...", plotShortcut);
		MenuShortcut saveShortcut = new MenuShortcut(KeyEvent.VK_S);
		MenuItem saveItem = new MenuItem("Save Graph/Printer Options...", saveShortcut);
		MenuShortcut printShortcut = new MenuShortcut(KeyEvent.VK_P);
		MenuItem printItem = new MenuItem("Print Graph", printShortcut);
	Menu specialMenu = new Menu("Special");
		MenuShortcut aboutShortcut = new MenuShortcut(KeyEvent.VK_A);
		MenuItem aboutFilter = new MenuItem("About Filter...", aboutShortcut);

	//*********************************************************************************************
	// Filter constructor
	//*********************************************************************************************
	public Filter()
	{
		// Pixel sizes are computed first, because paint uses them.
		endingPixels();
		addWindowListener( new WindowAdpt() );
		// Read before any dialog, so its fields start from the saved or default values.
		readSettings();

		// Create pull-down menu
		fileMenu.add(bandItem);
		bandItem.addActionListener(this);
		fileMenu.add(highItem);
		highItem.addActionListener(this);
		fileMenu.add(lowItem);
		lowItem.addActionListener(this);
		fileMenu.addSeparator();
		fileMenu.add(openOutputFile);
		openOutputFile.addActionListener(this);
		fileMenu.addSeparator();
		fileMenu.add(quitFilter);
		quitFilter.addActionListener(this);
		menuBar.add(fileMenu);
		graphsMenu.add(plotItem);
		plotItem.addActionListener(this);
		graphsMenu.addSeparator();
		graphsMenu.add(saveItem);
		saveItem.addActionListener(this);
		graphsMenu.add(printItem);
		printItem.addActionListener(this);
		menuBar.add(graphsMenu);
		specialMenu.add(aboutFilter);  
		aboutFilter.addActionListener(this);
		menuBar.add(specialMenu);
		setMenuBar(menuBar);

		// Set menu items unavailable until a filter has been calculated
		openOutputFile.setEnabled(false);
		plotItem.setEnabled(false);
		saveItem.setEnabled(false);
		printItem.setEnabled(false);
	}

	//*********************************************************************************************
	// Handle a menu option being determined
	//*********************************************************************************************
	public void actionPerformed( ActionEvent evt )
	{
		//*****************************************************************************************
		// Menu option #1: 'Bandpass Filter'
		//*****************************************************************************************
		if (evt.getSource() == bandItem) {
			// The previous choice is kept so that a cancelled dialog can restore it.
			oldFilterChoice = filterChoice;
			filterChoice = 1;
			bandSetUp();
		}
		//*****************************************************************************************
		// Menu option #2: 'High Pass Filter'
		//*****************************************************************************************
		else if (evt.getSource() == highItem) {
			oldFilterChoice = filterChoice;
			filterChoice = 2;
			hiloSetUp();
		}
		//*****************************************************************************************
		// Menu option #3: 'Low Pass Filter'
		//*****************************************************************************************
		else if (evt.getSource() == lowItem) {
			oldFilterChoice = filterChoice;
			filterChoice = 3;
			hiloSetUp();
		}
		//*****************************************************************************************
		// Menu option #4: 'Output Filter Data...'
		//*****************************************************************************************
		else if (evt.getSource() == openOutputFile) {
			saveFile();
			if (saveFile != null) {
				writeData();
				// Disabled after writing; the next filter calculation enables it again.
				openOutputFile.setEnabled(false);
			}
		}
		//*****************************************************************************************
		// Menu option #5: 'Quit Filter'
		//*****************************************************************************************
		else if (evt.getSource() == quitFilter) {
			// Settings must be written before System.exit ends the program.
			writeSettings();
			this.dispose();
			System.exit(0);
		}
		//*****************************************************************************************
		// Menu option #6: 'Plot Filter...'
		//*****************************************************************************************
		else if (evt.getSource() == plotItem) {
			plotSetUp();
		}
		//*****************************************************************************************
		// Menu option #7: 'Save Graph/Printer Options...'
		//*****************************************************************************************
		else if (evt.getSource() == saveItem) {
			// true shows the print dialog; Print Graph (false) prints without it.
			fullPrintOptions = true;
			menusEnable(false);
			print();
			menusEnable(true);
		}
		//*****************************************************************************************
		// Menu option #8: 'Print Graph'
		//*****************************************************************************************
		else if (evt.getSource() == printItem) {
			fullPrintOptions = false;
			print();
		}
		//*****************************************************************************************
		// Menu option #9: 'About Filter...'
		//*****************************************************************************************
		else if (evt.getSource() == aboutFilter)
			new AboutDialog(this).setVisible(true);
	}

	//*********************************************************************************************
	// Dialog for bandpass filter parameters
	//*********************************************************************************************
	public void bandSetUp()
	{
		menusEnable(false);
		FilterBandDialog dlg = new FilterBandDialog(this);
		dlg.triangleField.setNumber(triangles);
		dlg.centralFreqField.setNumber(centralFreq);
		dlg.bandwidthField.setNumber(bandwidth);
		dlg.setVisible(true);
		if( dlg.getDlgCloseIndicator().equals("OK") ) {
			openOutputFile.setEnabled(true);
			plotItem.setEnabled(true);
			// Printing stays off until the new filter is plotted, because the saved axis range
			// belongs to the previous one.
			saveItem.setEnabled(false);
			printItem.setEnabled(false);
			graphFlag = false;
			messageFlag = true;
			// Clear screen
			Graphics dc = getGraphics();
			// With messageFlag set, paint clears the window and shows the plot hint instead of the
			// old graph.
			paint(dc);
			dc.dispose();
			// Get user input from dialog
			triangles = dlg.triangleField.getNumber();
			centralFreq = dlg.centralFreqField.getNumber();
			bandwidth = dlg.bandwidthField.getNumber();
			filterCalc();
			// A deiconify now shows the hint rather than a graph of the old response.
			redrawFlag = false;
		}
		else
			filterChoice = oldFilterChoice;
		menusEnable(true);
	}

	//*********************************************************************************************
	// Dialog for high and low pass filter parameters
	//*********************************************************************************************
	public void hiloSetUp()
	{
		menusEnable(false);
		FilterHiLoDialog dlg = new FilterHiLoDialog(this);
		dlg.popTaperType.select(taperType);
		dlg.filterWeightsField.setNumber(filterWeights);
		dlg.freqHalfAmpField.setNumber(freqHalfAmp);
		dlg.setVisible(true);
		if( dlg.getDlgCloseIndicator().equals("OK") ) {
			openOutputFile.setEnabled(true);
			plotItem.setEnabled(true);
			// Same rule as the bandpass path: plot before printing.
			saveItem.setEnabled(false);
			printItem.setEnabled(false);
			graphFlag = false;
			messageFlag = true;
			// Clear Screen
			Graphics dc = getGraphics();
			paint(dc);
			dc.dispose();
			// Get user input
			taperType = dlg.popTaperType.getSelectedIndex();
			filterWeights = dlg.filterWeightsField.getNumber();
			freqHalfAmp = dlg.freqHalfAmpField.getNumber();
			filterCalc();
			redrawFlag = false;
		}
		else
			filterChoice = oldFilterChoice;
		menusEnable(true);
	}
	
	//*********************************************************************************************
	// Allow the user to choose a file name to open
	//*********************************************************************************************
	public String saveFile()
	{
		String defaultName = "FilterOutput.txt";
		FileDialog dlg = new FileDialog(this, "Save Output File",
			FileDialog.SAVE);
		// Offer the user a default name for output file
		dlg.setFile(defaultName);
		dlg.setDirectory("");
		dlg.setVisible(true);
		// getFile is null when the dialog is cancelled. saveFile then becomes null and the caller
		// skips writing.
		if (dlg.getFile() != null)
			 saveFile = dlg.getDirectory() + dlg.getFile();
		else
			 saveFile = dlg.getFile();
		return saveFile;
	}

	//*********************************************************************************************
	// Calculate the filter
	//*********************************************************************************************
	public void filterCalc()
	{
		// The frequencies span 0 to 0.5 cycles per sample in freq-1 steps: 0.5/100 = 0.005 for the
		// default 101. 'response' and paint's graph arrays hold 500 entries, so freq must stay at
		// or below 500.
		delta = .5/(freq-1);

		// Bandpass filter using coefficients created from Hamming window
		if(filterChoice == 1) {
			cf2pi = centralFreq*pi2;
			double bn2pi = bandwidth*pi2;
			// After the 2*pi factors cancel, this is (triangles+1)/bandwidth. The defaults 1 and
			// .095 give (int)21.05 = 21. bandwidth must be above zero, and the result must stay
			// below 500 so that numWeights+1 fits the 500-slot arrays.
			numWeights = (int)(((triangles+1)*pi2)/bn2pi);
			fm = numWeights;
			// Calculate filter weights
			coevv();
			// Central weight; with the defaults it is 2*1/21, about 0.0952. The increment then
			// counts it, so 21 lags become 22 stored weights.
			weights[0] = 2.0*triangles/fm;
			++numWeights;

			// Shifts the lag terms up one slot, so weights[0] stays the centre and weights[k] is
			// lag k.
			for (int i=1; i<numWeights; ++i)
				weights[i] = response[i-1];

			// Calculate filter response
			frespo();

			// Calculate leakage
			leakag();
		}
		// High pass or low pass filter
		else {
			// Calculate filter weights and response
			numWeights = filterWeights;
			// gener must run first; frespo evaluates the weights it leaves.
			gener();
			frespo();
		}	// End of if statement
	}	// End of method 'filterCalc'

	//*********************************************************************************************
	// Method to generate filter weights
	//*********************************************************************************************
	public void gener()
	{
		int i, j, mirr = 1;
		int mc, nwm, nshalf;     
		double sum, wlow, t, ff, denom;
		
		sum = 0.;
		// Ideal low-pass sinc whose half-amplitude point is freqHalfAmp; below, t = pi*wlow*i =
		// 2*pi*freqHalfAmp*i.
		wlow = 2.*freqHalfAmp;
		denom = numWeights;
		ff = Math.PI;
	
		// Get filter weights for a Lanczos (Sine) window
		if(taperType == 0) {
			// sin(t)/t is 0/0 at t = 0, so the centre weight is set to its limit 1 and the loop
			// starts at 1.
			weights[0] = 1.;
			for(i = 1; i < numWeights; ++i) {
				t = (ff*i)/denom;
				weights[i] = Math.sin(t)/t;
			}
		}
		// Get filter weights for a Lanczos-squared window
		else if(taperType == 1) {
			weights[0] = 1.;
			for (i = 1; i < numWeights; ++i) {
				t = (ff*i)/denom;
				weights[i] = Math.pow((Math.sin(t)/t), 2);
			}
		}
		// Get filter weights for a Parzen window
		else if(taperType == 2) {
			// nwm is numWeights/2 rounded up (50 gives 25, 51 gives 26). The two Parzen pieces
			// meet at i/denom = 0.5, where both give 0.25.
			nwm = (numWeights)/2;
			if(nwm*2 != numWeights)
				nwm = nwm+1;
			for(i = 0; i < nwm; ++i)
				weights[i] = 1.-6.*((Math.pow((i/denom),2.))*(1.-(i/denom)));
			for(i = nwm; i < numWeights; ++i)
				weights[i] = 2.*(Math.pow((1.-(i/denom)),3.));
		}
		// Get filter weights for a triangular window
		else if(taperType == 3)
			for(i = 0; i < numWeights; ++i)
				weights[i] = 1.-(i/denom);

		// Get filter weights for a Tukey (Cosine) window
		else if(taperType == 4) { 
			// Falls from 1 at i = 0 toward 0 at i = numWeights, which is one past the last stored
			// weight.
			for(i = 0; i < numWeights; ++i)
				weights[i] = .5*(1. + Math.cos((ff*i)/denom));
		}

		// With wlow = 0, t would be zero for every i and sin(t)/t would give NaN. The sinc step is
		// therefore skipped and only the taper remains.
		if(wlow != 0.) {
			for(i = 1; i < numWeights; ++i) {
				t = ff*wlow*i;
				weights[i] = (Math.sin(t)/t)*weights[i];
			}
		}
		for(i = 1; i < numWeights; ++i)
			sum = sum + weights[i];
		// weights[1..] appear twice in the symmetric filter, so dividing by weights[0] + 2*sum
		// makes the whole filter sum to 1, giving unit response at zero frequency.
		t = weights[0] + 2.*sum;
		for(i = 0; i < numWeights; ++i)
			weights[i] = weights[i]/t;
	
		// High pass is the unit impulse minus the normalized low pass, so its zero-frequency
		// response is 0. This must follow the normalization.
		if(filterChoice == 2) {
			weights[0] = 1.-weights[0];
			for(i = 1; i < numWeights; ++i)
				weights[i] = (-1.)*weights[i];
		}
	
		if(mirr != 1) {
			nshalf = (numWeights)/2;
			j = 0;
			for(i = numWeights-1; i <= nshalf; --i) {
				t = weights[j];
				weights[j] = weights[i];
				weights[i] = t;
				++j;
			}
	 
		}
	
		if(mirr == 0)
		{
			mc = 2*numWeights-1;
			for(i = numWeights; i < mc; ++i)
				weights[i] = weights[mc-1-i];
		}
	}
	
	//*********************************************************************************************
	// Method for the bandpass filter
	//*********************************************************************************************
	public void coevv()
	{
		int n, nth;
		double hamm, atr, fntr, term;
		double pi = Math.PI;

		// At the last lag (n+1 = fm), sin(term) is sin(pi) = 0, so the general formula below would
		// divide by zero. That lag is set here from its limit: the Hamming end value
		// 0.54+0.46*cos(pi) = 0.08 times triangles, signed by the parity of triangles.
		atr = triangles*(0.54+0.46*Math.cos(pi));
		fntr = fm*cf2pi;
		nth = triangles/2;
	
		if( triangles != nth*2) {
			weights[numWeights-1] = (-1.)*atr*Math.sin(fntr)/fm;
			response[numWeights-1] = atr*Math.cos(fntr)/fm;
		}
		else {
			weights[numWeights-1] = atr*Math.sin(fntr)/fm;
			response[numWeights-1] = -1.*atr*Math.cos(fntr)/fm;
		}
	
		for(n = 0; n < numWeights-1; ++n) {
			term = (n+1)*pi/fm;
			fntr = (n+1)*triangles*pi/fm;
			// Hamming window 0.54+0.46*cos, doubled. term reaches pi at the last lag.
			hamm = 2.*(0.54+0.46*Math.cos(term));
			atr = hamm*Math.sin(fntr)/(fm*Math.sin(term));
			// Multiplying by sin and cos of (n+1)*cf2pi moves the low-pass kernel to centralFreq.
			// numWeights must be at least 1 here, i.e. triangles+1 >= bandwidth.
			weights[n] = (-1.)*atr*Math.sin((n+1)*cf2pi);
			response[n] = atr*Math.cos((n+1)*cf2pi);
		}
	}

	//*********************************************************************************************
	// Method to calculate filter response
	//*********************************************************************************************
	public void frespo()
	{
		double m=0., twomc, c, sn, chm, shm, chm2, w, dw, wtmp;
		int i, istart=1, j;
	
		// Angle step per frequency. With freq 101, delta is 0.005 and 2*pi*delta is about 0.0314
		// rad.
		c = Math.cos(pi2*delta);
		sn = Math.sin(pi2*delta);

		if(m != 0.) {
			istart = 0;
			w = pi2*m;
			w = Math.cos(w);
			chm2 = w+w;
			w = Math.sin(pi2*m);
		}
		else {	// m == 0
			chm = c;
			shm = sn;
			twomc = c+c;
			w = 0.;
			for(i = 1; i < numWeights; ++i)
				w = w + weights[i];
			// At zero frequency every cosine is 1, so it is summed directly. The loop then starts
			// at index 1 (istart) with chm already at cos(theta).
			response[0] = w+w+weights[0];
	
			for(i = istart; i < freq; ++i) {
				dw = 0.;
				w = 0.;
				// Clenshaw recurrence: for each frequency this evaluates weights[0] +
				// 2*sum(weights[j]*cos(j*theta)) without calling cos for every term. At the end dw
				// and w hold b1 and b2, and b1*cos(theta) - b2 is the sum over j >= 1.
				for(j = numWeights-1; j >= 1; --j) {
					wtmp = w;
					w = dw;
					dw = weights[j]+twomc*w-wtmp;
				}
				response[i] = 2.*(dw*chm-w)+weights[0];
				// chm and shm hold cos and sin of the current angle. The angle-addition formulas
				// advance them one step of theta, so index i+1 uses the angle theta*(i+1).
				wtmp = chm;
				chm = c*chm-sn*shm;
				shm = c*shm+sn*wtmp;
				twomc = chm+chm;
			}
		}	// End of cases
	}   // End of method 'frespo'

	//*********************************************************************************************
	// Method for calculating leakage through the filter
	//*********************************************************************************************
	public void leakag()
	{
		double lpwr, mpwr, hpwr, percent;
		int i;

		lpwr = 0.;
		mpwr = 0.;
		hpwr = 0.;
		double xlow = centralFreq-bandwidth/2.;
		double xhigh = centralFreq+bandwidth/2.;

		// Bin index of each band edge. With the defaults, xlow = .07445 and xhigh = .16945 give
		// (int)15.89 = 15 and (int)34.89 = 34, so bins 15 to 33 count as the pass band.
		int low = (int)(xlow/delta + 1);
		int high = (int)(xhigh/delta + 1);
		// The pass band may start below zero frequency
		if(low < 0)
			low = 0;
		for(i = 0; i < low; ++i)
			lpwr = lpwr + Math.pow(response[i],2);
		for(i = low; i < high; ++i)
			mpwr = mpwr + Math.pow(response[i],2);
		for(i = high; i < freq; ++i)
			hpwr = hpwr + Math.pow(response[i],2);

		percent = 100*(lpwr+hpwr)/(lpwr+mpwr+hpwr);   // Leakage through filter
	}	// End of method 'leakag'

	//*********************************************************************************************
	// Read the ASCII input filter preferences file
	// The numeric settings are followed by the quoted plot title.  If the file
	// is not found, a reasonable set of default parameters are chosen
	//*********************************************************************************************
	public void readSettings()
	{
		StreamTokenizer stk = null;
		FileInputStream fis = null;
		InputStreamReader inr = null;
		BufferedReader inb = null;
		File settingsIn = null;
		try {
         settingsIn = new File(settingsFile);
         fis = new FileInputStream(settingsIn);
         inr = new InputStreamReader(fis);
         inb = new BufferedReader(inr);
			stk = new StreamTokenizer(inb);

			// Read in integer and double precision settings and user-defined settings
			stk.nextToken();
			triangles = (int)stk.nval;
			stk.nextToken();
			centralFreq = stk.nval;
			stk.nextToken();
			bandwidth = stk.nval;
			stk.nextToken();
			taperType = (int)stk.nval;
			stk.nextToken();
			filterWeights = (int)stk.nval;
			stk.nextToken();
			freqHalfAmp = stk.nval;
         // The title is a double-quoted token. writeSettings replaces any double quote inside it,
         // so the token ends where intended.
         stk.quoteChar('"');
         stk.nextToken();
         userPlotTitle = stk.sval;
         inb.close();
		}
		catch(IOException excpt) {
		// Default settings if 'Filter.prefs' file is absent
			triangles = 1;
			centralFreq = .12195;
			bandwidth = .095;
			taperType = 2;
			filterWeights = 50;
			freqHalfAmp = .0083;
         userPlotTitle = " ";
		}
	}

   //********************************************************************************************* 
	// Write the ASCII parameter file
	// The numeric settings are written tab-separated on one line, followed
	// by the quoted plot title on the next line.
	//********************************************************************************************* 
  	public void writeSettings()
	{
		// DecimalFormat rounds off the data
		DecimalFormat dpf = new DecimalFormat();
		// Eight decimals, so .0083 is stored as 0.00830000.
		dpf.applyPattern("0.00000000");
		// readSettings takes only '.' as the decimal point, whatever the user's locale.
		dpf.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

      // System.getProperty() returns the OS-specific end-of-line character which is
      //  saved in string 'newline'; system can read saved ASCII files with these
      //  end-of-line characters
		// Must change quotes in 'userPlotTitle' to single quotes so the string write to
		//  output file will be read by the StreamTokenizer in 'readSettings'
		userPlotTitle = userPlotTitle.replace('\"', '\'');

		FileOutputStream fpout = null;    
		PrintWriter pout = null;
		try {
			File outputFile = new File(settingsFile);
			fpout = new FileOutputStream(outputFile);
			// Auto-flush sends the line to the file at println, before quit calls System.exit.
			pout = new PrintWriter(fpout, true);
			pout.println(triangles + "\t" +
							 dpf.format(centralFreq) + "\t" +
							 dpf.format(bandwidth) + "\t" + taperType + "\t" +
							 filterWeights + "\t" + dpf.format(freqHalfAmp) + newline +
                      "\"" + userPlotTitle + "\"");
			pout.close();
		}
		catch(IOException excpt) {
			messageBox("Error opening prefs file " + excpt.toString());
		}                   
	}	// End of method 'writeSettings'

	//*********************************************************************************************
	// write the output data file
	//*********************************************************************************************
  	public void writeData()
	{
		String filterType = " ";

		// DecimalFormat rounds off the data
		DecimalFormat dpf = new DecimalFormat();
		// Fifteen decimals keep the weights close to full double precision in the text file.
		dpf.applyPattern("0.000000000000000");

		FileOutputStream fpout = null;    
		PrintWriter pout = null;
		try {
			File outputFile = new File(saveFile);
			fpout = new FileOutputStream(outputFile);
			pout = new PrintWriter(fpout, true);

			if(filterChoice == 1) {
				pout.println("Bandpass: Triangles = " + triangles +
								 "   Central Frequency * Delta-t = " + centralFreq +
								 "   Bandwidth * Delta-t = " + bandwidth);
			}
			else {
				if(taperType == 0)
					filterType="Lanczos (Sine)";
				else if(taperType == 1)
					filterType="Lanczos-Squared";
				else if(taperType == 2)
					filterType="Parzen (3rd Order)";
				else if(taperType == 3)
					filterType="Triangular";
				else if(taperType == 4)
					filterType="Tukey (Cosine)";

				// Save parameters used in high-pass filter
				if(filterChoice == 2) {
					pout.println("High Pass: Frequency of 1/2 Amplitude * Delta-t = " +
									  freqHalfAmp + "   Taper = " + filterType);
				}
				// Save parameters used in low-pass filter
				else if(filterChoice == 3) {
					pout.println("Low Pass: Frequency of 1/2 Amplitude * Delta-t = " +
									  freqHalfAmp + "   Taper = " + filterType);
				}
			}
			// For a bandpass filter this count includes the centre weight (22 with the defaults).
			pout.println("Total filter weights used = " + numWeights);

			// write out the filter weights
			for(int i = 0; i < numWeights; i++)
				pout.println(dpf.format(weights[i]));
			pout.close();
		}
		catch(IOException excpt) {
			messageBox("Error opening output file " + excpt.toString());
		}
  	}	// End of 'writeData' method

	//*********************************************************************************************
	// Paint the graphs
	//*********************************************************************************************
	public void paint(Graphics dc)
	{
		double xPlot, yPlot, xPlotNext = 0., yPlotNext = 0.;
		double xTickInterval, yTickInterval;

		String filterType = " ";
		String strLabel = " ";
		String strInterval = " ";

		double []xGraph = new double [500];
		double []yGraph = new double [500];

		int tickLengthLongx = 4;
		int tickLengthLongy = 4;
		int tickLengthShortx = 2;
		int tickLengthShorty = 2;
		int xScreen, yScreen;
		int axisLabelLenTitle;
		int numTicksMajorx = 10;
		int numTicksMinorx = 10;
		int numTicksMajory = 7;
		int numTicksMinory = 10;
		int axisLabelPosx, axisLabelPosy, axisLabelWidth;
		int xOrigin = 95;
		int yOrigin = 70;
		int xmax, ymax;
		int characterWidth;
		int markerWidth;
		int markerHeight;

		// Sets up the variables for the actual size of the window, if the
		//   'printingFlag' is 'false'.  When printing, the fixed print size is used
		if(printingFlag == false) {
			// Subtracting 75 matches the margin added in endingPixels, so the plot spans exactly
			// 100 minor x ticks and 70 minor y ticks.
			xmax = xPixel - 75;
			ymax = yPixel - 75;
			characterWidth = 7;
			markerWidth = 3;
			markerHeight = 4;
		}
		else {
			// Fixed landscape page layout used while printing.
			xmax = 695;
			ymax = 490;
			characterWidth = 6;
			markerWidth = 3;
			markerHeight = 3;
		}

		// Clear the drawing area
		if(messageFlag || graphFlag) {
			dc.setColor(Color.white);
			dc.fillRect(0, 0, xPixel, yPixel);
			dc.setColor(Color.black);
		}
		if(messageFlag) {
			dc.setFont(new Font("Dialog", Font.PLAIN , 13));
			// At start-up the Plot item is disabled, so the window is only cleared.
			if(plotItem.isEnabled())
				dc.drawString("Use the Graphs menu to plot the filter.", 10,  60);
		}
		else if(graphFlag) {
			// Load 'xGraph' and 'yGraph' with the frequencies and the filter response
			for(int i = 0; i < freq; i++) {
				xGraph[i] = 0.0 + i*delta;
				yGraph[i] = response[i];
			}
			// User-defined parameters and user-defined plot preferences are
			//  displayed above the graph
			if(printingFlag)
				dc.setFont(new Font("Courier", Font.BOLD, 10));
			else
				dc.setFont(new Font("Courier", Font.PLAIN, 11));
			if(filterChoice == 1) {
				filterType="Bandpass Filter: ";
				strInterval="Filter Weights = " + numWeights +
								 "; Triangles = " + triangles +
								 "; Central Frequency * Delta-t = " + centralFreq +
								 "; Bandwidth * Delta-t = " + bandwidth;
			}
			else {
				if(filterChoice == 2)
					filterType="High Pass Filter: ";
				else if(filterChoice == 3)
					filterType="Low Pass Filter: ";
				if(taperType == 0)
					strLabel="Lanczos (Sine) Taper";
				else if(taperType == 1)
					strLabel="Lanczos-Squared Taper";
				else if(taperType == 2)
					strLabel="Parzen (3rd Order) Taper";
				else if(taperType == 3)
					strLabel="Triangular Taper";
				else if(taperType == 4)
					strLabel="Tukey (Cosine) Taper";
				strInterval="Filter Weights = " + numWeights +
								 "; Freq of 1/2 Amp * Delta-t = " + freqHalfAmp +
								 "; " + strLabel;
			}
			filterType = filterType + freq + " equally spaced frequencies";
			axisLabelWidth = filterType.length();
			int centerText = (xmax-xOrigin)/2+xOrigin;
			// Centres text by estimating its width as characterWidth pixels per character.
			int adjPos = characterWidth*axisLabelWidth/2;
			dc.drawString(filterType, centerText-adjPos, ymax+45-13);
			axisLabelWidth = strInterval.length();
			adjPos = characterWidth*axisLabelWidth/2;
			dc.drawString(strInterval, centerText-adjPos, ymax+45);
			axisLabelLenTitle = userPlotTitle.length();
			axisLabelPosx = (xmax-xOrigin)/2+xOrigin-characterWidth*axisLabelLenTitle/2;
			dc.drawString(userPlotTitle, axisLabelPosx, yOrigin-10);

			xTickInterval = (xMax-xMin)/numTicksMajorx;
			yTickInterval = (yMax-yMin)/numTicksMajory;
			dc.drawLine(xOrigin, ymax, xmax, ymax);
			dc.drawLine(xOrigin, ymax, xOrigin, yOrigin);
			// Integer division. endingPixels makes the plot width a multiple of 100, so every tick
			// lands on an exact pixel.
			int xDelta = xOrigin + (xmax-xOrigin)/numTicksMajorx;

			// Draw large ticks marks on x-axis
			for(int ii = 1; ii <= numTicksMajorx; ii++) {
				dc.drawLine(xDelta, ymax, xDelta, ymax-tickLengthLongx);
				xDelta =  xDelta + (xmax-xOrigin)/numTicksMajorx;
			}
			xDelta = xOrigin;
			for(int ii = 1; ii <= numTicksMajorx*numTicksMinorx; ii++) {
				dc.drawLine(xDelta, ymax,xDelta,ymax-tickLengthShortx);
				xDelta = xDelta + (xmax-xOrigin)/(numTicksMajorx*numTicksMinorx);
			}
			dc.drawString("Freq*dt", xOrigin-75, ymax+15);

			// Display numbers on major x-axis ticks
			for(int ii = 1; ii <= (numTicksMajorx+1); ii++) {
				xPlot = xMin + xTickInterval*(ii-1);
				axisLabelPosx = xOrigin-20+(ii-1)*(xmax-xOrigin)/numTicksMajorx;
				labelAxis(xPlot);
				dc.drawString(axisLabel, axisLabelPosx, ymax+15);
			}

			// Draw large y-axis tick marks
			int yDelta = ymax-(ymax-yOrigin)/numTicksMajory;
			for(int ii = 1; ii <= numTicksMajory; ii++) {
				dc.drawLine(xOrigin,yDelta,xOrigin+tickLengthLongy,yDelta);
				yDelta = yDelta-(ymax-yOrigin)/numTicksMajory;
			}
			// Draw minor y-axis tick marks
			yDelta = ymax;
			for(int ii = 1; ii <= numTicksMajory*numTicksMinory; ii++) {
				dc.drawLine(xOrigin,yDelta,xOrigin+tickLengthShorty,yDelta);
				yDelta = yDelta-(ymax-yOrigin)/(numTicksMajory*numTicksMinory);
			}
			// Display numbers on major y-axis ticks
			for(int ii = 1; ii <= (numTicksMajory+1); ii++) {
				yPlot = yMin + yTickInterval*(ii-1);
				labelAxis(yPlot);
				axisLabelPosy = ymax+2-(ii-1)*(ymax-yOrigin)/numTicksMajory;
				dc.drawString(axisLabel, xOrigin-55, axisLabelPosy);
			}
			// Screen position of the first point. y is flipped because screen y grows downward.
			xScreen = (int)Math.round(xOrigin + (xmax-xOrigin)*(xGraph[0]-xMin)/(xMax-xMin));
			yScreen = (int)Math.round(ymax-(ymax-yOrigin)*(yGraph[0]-yMin)/(yMax-yMin));
			for(int ii = 1; ii <= (freq); ii++) {
				xPlot = xGraph[ii-1];
				if(ii != (freq))
					xPlotNext = xGraph[ii];
				yPlot = yGraph[ii-1];
				if(ii != (freq))
					yPlotNext = yGraph[ii];
				// Points outside the axis range are skipped, and a segment is drawn only when both
				// ends lie inside; nothing is clipped at the edge.
				if( (xPlot >= xMin)&&(xPlot <= xMax)&&(yPlot >= yMin)&&(yPlot <= yMax) )
					if(markerChoice == 0)
						dc.drawString("+", xScreen-markerWidth, yScreen+markerHeight);

				int xPrev = xScreen;
				int yPrev = yScreen;
				if(ii != (freq)) {
					xScreen = (int)Math.round(xOrigin + (xmax-xOrigin)*(xGraph[ii]-xMin)/(xMax-xMin));
					yScreen = (int)Math.round(ymax-(ymax-yOrigin)*(yGraph[ii]-yMin)/(yMax-yMin));
					if( (xPlot >= xMin)&&(xPlot <= xMax)&&(yPlot >= yMin)&&(yPlot <= yMax) )
						if( (xPlotNext >= xMin)&&(xPlotNext <= xMax)&&(yPlotNext >= yMin)&&(yPlotNext <= yMax) )
							dc.drawLine(xPrev,yPrev,xScreen,yScreen);
				}	// End of inner IF statement
			}	// End of inner 'for' loop
		}	// End of outer ELSE statement
	}   // End of method 'paint'

	//*********************************************************************************************
	// Print routine
	//*********************************************************************************************
	public void print()
	{
		Frame frame = new Frame("Filter Print Job");
		JobAttributes job = new JobAttributes();

		if(fullPrintOptions == false)
			job.setDialog(JobAttributes.DialogType.NONE);
		PageAttributes page = new PageAttributes();
		page.setOrientationRequested(PageAttributes.OrientationRequestedType.LANDSCAPE);
		page.setOrigin(PageAttributes.OriginType.PRINTABLE);
		// Returns null when the user cancels the print dialog, and nothing is printed.
		PrintJob pjob = frame.getToolkit().getPrintJob(frame, "Filter Graph", job, page);

		if( pjob != null ) {
			Graphics printDc = pjob.getGraphics();
			printingFlag = true;
			graphFlag = true;
			messageFlag = false;
			// Restores the last range accepted in the plot dialog. findMaxMin overwrites xMin and
			// the others whenever that dialog opens, even if it is then cancelled.
			xMin = xMinSave;
			xMax = xMaxSave;
			yMin = yMinSave;
			yMax = yMaxSave;
			paint(printDc);
			printDc.dispose();
			pjob.end();
			// Reset so later window paints use the window size again.
			printingFlag = false;
		}
	}

	//*********************************************************************************************
	// Find the plot range of the filter response
	//*********************************************************************************************
	public void findMaxMin()
	{
		xMin = 0.;
		xMax=(freq-1)*delta;
		// Seeds lie far outside any response value, so the first sample replaces both.
		yMax = -34.E9;
		yMin = 34.E9;
		for(int i = 0; i < freq; ++i) {
			if(response[i] > yMax)
				yMax = response[i];
			if(response[i] < yMin)
				yMin = response[i];
		}
		// Widens the range by 1% away from the data: 1.0 becomes 1.01 and -0.2 becomes -0.202. A
		// negative maximum moves toward zero. A zero limit stays zero.
		if(yMax < 0.)
			yMax = yMax*.99;
		else
			yMax = yMax*1.01;
		if(yMin < 0.)
			yMin = yMin*1.01;
		else
			yMin = yMin*.99;
	}
    
	//*********************************************************************************************
	// Method to format an axis value, choosing the number of decimals by its magnitude
	//*********************************************************************************************
	public void labelAxis(double axisValue)
	{
		DecimalFormat g0 = new DecimalFormat();
		g0.applyPattern("0");
		DecimalFormat f1 = new DecimalFormat();
		f1.applyPattern("0.0");
		DecimalFormat f2 = new DecimalFormat();
		f2.applyPattern("0.00");
		DecimalFormat f3 = new DecimalFormat();
		f3.applyPattern("0.000");
		DecimalFormat f4 = new DecimalFormat();
		f4.applyPattern(".0000");
		DecimalFormat e2 = new DecimalFormat();
		e2.applyPattern("0.00E00");
	
		// Decimals shrink as magnitude grows: 0.25 prints as .2500, 3.5 as 3.500, 250 as 250.0.
		// Nonzero values from -0.001 up to 0.0001, and magnitudes of 10000 or more, use scientific
		// form.
		if((axisValue >= .0001)&&(axisValue < 1.))
			axisLabel = f4.format(axisValue);
		else if( (axisValue == 0.)||
				   ((axisValue >= 1.)&&(axisValue < 10.))||
				   ((axisValue > -10.)&&(axisValue < -.001)) )
			axisLabel = f3.format(axisValue);
		else if( ((axisValue >= 10.)&&(axisValue < 100.))||
					((axisValue > -100.)&&(axisValue <= -10.)) )
			axisLabel = f2.format(axisValue);
		else if( ((axisValue >= 100.)&&(axisValue < 1000.))||
					((axisValue > -1000.)&&(axisValue <= -100.)) )
			axisLabel = f1.format(axisValue);
		else if( ((axisValue >= 1000.)&&(axisValue < 10000.))||
					((axisValue > -10000.)&&(axisValue <= -1000.)) )
			axisLabel = g0.format(axisValue);
		else
			axisLabel = e2.format(axisValue);
	}

	public void plotSetUp()
	{
		findMaxMin();
		// Each limit is rounded through its text form so the dialog shows tidy values; for
		// example, 1.0123456 becomes 1.012346.
		formatPlotLimit(xMin);
		xMin = Double.parseDouble(stringMaxMin);
		formatPlotLimit(xMax);
		xMax = Double.parseDouble(stringMaxMin);
		formatPlotLimit(yMin);
		yMin = Double.parseDouble(stringMaxMin);
		formatPlotLimit(yMax);
		yMax = Double.parseDouble(stringMaxMin);
		menusEnable(false);
		FilterPlotDialog dlg = new FilterPlotDialog(this);
		dlg.dataMarkerType.select(markerChoice);
		dlg.fullPlotTitle.setText(userPlotTitle);
		dlg.xAxisMinField.setNumber(xMin);
		dlg.xAxisMaxField.setNumber(xMax);
		dlg.yAxisMinField.setNumber(yMin);
		dlg.yAxisMaxField.setNumber(yMax);
		dlg.setVisible(true);
		if( dlg.getDlgCloseIndicator().equals("OK") ) {
			markerChoice = dlg.dataMarkerType.getSelectedIndex();
			xMin = dlg.xAxisMinField.getNumber();
			// Small allowance so the last frequency, computed as i*delta, is not dropped by
			// rounding in paint's <= xMax test.
			xMax = dlg.xAxisMaxField.getNumber() + 0.000001 ;
			yMin = dlg.yAxisMinField.getNumber();
			yMax = dlg.yAxisMaxField.getNumber();
			userPlotTitle = dlg.fullPlotTitle.getText();
			// print and deiconify restore these saved copies.
			xMinSave = xMin;
			xMaxSave = xMax;
			yMinSave = yMin;
			yMaxSave = yMax;
			graphFlag = true;
			messageFlag = false;
			Graphics dc = getGraphics();
			paint(dc);
			dc.dispose();
			menusEnable(true);
			saveItem.setEnabled(true);
			printItem.setEnabled(true);
			redrawFlag = true;
		}
		else
			menusEnable(true);
	}

	public void formatPlotLimit(double limit)
	{
		DecimalFormat f6 = new DecimalFormat();
		f6.applyPattern("0.000000");
		DecimalFormat e3 = new DecimalFormat();
		e3.applyPattern("0.000E00");
		// plotSetUp reads these back with Double.parseDouble, which takes only '.' as the decimal point.
		f6.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
		e3.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

		// Six decimals would show magnitudes below .0001 as zero, so those use three-decimal
		// scientific form; for example, 0.00005 becomes 5.000E-05.
		if(Math.abs(limit) >= .0001)
			stringMaxMin = f6.format(limit);
		else
			stringMaxMin = e3.format(limit);
	}
	
	//********************************************************************************************* 
	// WindowAdpt class to handle iconification and deiconification of the window
	//********************************************************************************************* 
	class WindowAdpt extends WindowAdapter
	{
		public void windowIconified(WindowEvent evt)
		{
			menusEnable(false);
		}

		public void windowDeiconified(WindowEvent evt)
		{
			Graphics dc = getGraphics();
			// Redraws only if a graph was accepted for the current filter; otherwise the flags
			// select the hint for the next paint.
			if(filterChoice != 0 && redrawFlag == true) {
				graphFlag = true;
				messageFlag = false;
				xMin = xMinSave;
				xMax = xMaxSave;
				yMin = yMinSave;
				yMax = yMaxSave;
				paint(dc);
			}
			else {
				graphFlag = false;
				messageFlag = true;
			}
			dc.dispose();
			menusEnable(true);
		}
	}	// End of 'WindowAdpt' class

	/**
	 * Disables File and Graphs while a dialog is open or the window is minimized; Special stays
	 * available.
	 */
	public void menusEnable(boolean value)
	{
		fileMenu.setEnabled(value);
		graphsMenu.setEnabled(value);
	}

	//****************************************************************************************
	// This method calculates the window size so that the plot fits on the screen
	//	with a whole number of pixels between the minor tick marks on both axes.
	//****************************************************************************************
	public void endingPixels()
	{
		int X_ORIGIN = 95;
		int Y_ORIGIN = 70;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenx = screenSize.width;
		int screeny = screenSize.height;
		screenx = (int)((screenx-200-X_ORIGIN)/10.);
		screenx = (int)(screenx/10.);
		screeny = (int)((screeny-200-Y_ORIGIN)/7.);
		screeny = (int)(screeny/10.);
		// min keeps both axes on the same spacing. For a 1280x1024 screen: (1280-295)/10 = 98, /10
		// = 9; (1024-270)/7 = 107, /10 = 10. Spacing 9 gives xPixel 1070 and yPixel 775, which
		// leaves 900 by 630 pixels inside paint's margins.
		int minorTickPixels = Math.min(screenx,screeny);

		// Window width: 10 major x-axis ticks of 10 minor ticks each, where each
		//    minor tick is 'minorTickPixels' pixels apart, plus margins
		xPixel = 10*minorTickPixels*10+X_ORIGIN+75;

		// Window height: 7 major y-axis ticks of 10 minor ticks each, where each
		//    minor tick is 'minorTickPixels' pixels apart, plus margins
		yPixel = 10*minorTickPixels*7+Y_ORIGIN+75;
	}
	//********************************************************************************************* 
	// 'main' method
	//********************************************************************************************* 
	public static void main(String s[])
	{
		// Repeats endingPixels' calculation for the frame size. The two must agree, because paint
		// lays out the plot from xPixel and yPixel.
		int X_ORIGIN = 95;
		int Y_ORIGIN = 70;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenx = screenSize.width;
		int screeny = screenSize.height;
		screenx = (int)((screenx-200-X_ORIGIN)/10.);
		screenx = (int)(screenx/10.);
		screeny = (int)((screeny-200-Y_ORIGIN)/7.);
		screeny = (int)(screeny/10.);
		int minorTickPixels = Math.min(screenx,screeny);

		// Window width: 10 major x-axis ticks of 10 minor ticks each, where each
		//    minor tick is 'minorTickPixels' pixels apart, plus margins
		int frameWidth = 10*minorTickPixels*10+X_ORIGIN+75;

		// Window height: 7 major y-axis ticks of 10 minor ticks each, where each
		//    minor tick is 'minorTickPixels' pixels apart, plus margins
		int frameHeight = 10*minorTickPixels*7+Y_ORIGIN+75;

		Frame frame = new Filter();
		frame.setSize(frameWidth,frameHeight);
		// A fixed size keeps the window matching the tick-aligned layout above.
		frame.setResizable(false);
		frame.setTitle("Filter Plots");
		frame.setVisible(true);
	}	// End of 'main' method

}	// End of 'Filter' class
