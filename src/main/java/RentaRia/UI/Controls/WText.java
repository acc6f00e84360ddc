package RentaRia.UI.Controls;

import RentaRia.Data.DataRow;
import RentaRia.Data.DataSet;
import RentaRia.Data.DataTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

/**
 * Make user interface controls text multilanguage.
 */
public class WText
{
    private EventListenerList m_pListners = null;
    private DataSet           m_pDsTexts  = null;
	/**
	 * Maps TxtID to its row of the "Text" table; rebuilt on every language change.
	 */
	private Hashtable<String,DataRow>           m_pTexts = null;    
	/**
	 * Column name in the "Text" table that values are read from.
	 */
	private String                        m_Language = "";

    /**
     * Default constructor.
     * @param textsXmlStream Text.xml file stream.
     * @param language Language what text will displayed.
     * @throws Exception
     */
    public WText(InputStream textsXmlStream,String language) throws Exception
    {
        m_pListners = new EventListenerList();
        m_pDsTexts = new DataSet();
        // The XML must be read before ChangeLanguage, which needs the "Text" table.
        m_pDsTexts.ReadXml(textsXmlStream);
		ChangeLanguage(language);
    }
    
    /**
     * Default constructor.
     * @param textsFile Path to Texts.xml file.
     * @param language Language what text will displayed.
     * @throws Exception
     */
    public WText(String textsFile,String language) throws Exception
    {
        m_pListners = new EventListenerList();
        m_pDsTexts = new DataSet();
        m_pDsTexts.ReadXml(textsFile);
		ChangeLanguage(language);
    }


    /**
	 * Changes text language.
	 * @param language Language to switch.
	 * @throws Exception
	 */
	public void ChangeLanguage(String language) throws Exception
	{		
		// The language must be a column of the "Text" table. Otherwise this throws before anything
		// changes, so the previous map and language stay.
		if(!m_pDsTexts.getTables().get("Text").getColumns().Contains(language)){
			throw new Exception("Language '" + language + "' doesn't exist !");
		}

		m_pTexts = new Hashtable<String,DataRow>();
		for(int i=0;i<m_pDsTexts.getTables().get("Text").getRows().getCount();i++){
			String textID = m_pDsTexts.getTables().get("Text").getRows().get(i).get("TxtID").toString();
			// With duplicate TxtID values the later row wins.
			m_pTexts.put(textID,m_pDsTexts.getTables().get("Text").getRows().get(i));
		}
		
		// Language is set and listeners are told only after the map is complete.
		m_Language = language;
		RaiseLanguageChanged();
	}


	/// <summary>
	/// Get only specified text.
	/// </summary>
	/// <param name="txtNumbers">Text numbers to get separated with ,</param>
	/// <returns></returns>
	public DataSet GetTexts(String txtNumbers)
	{
	    try{
			// IDs are not trimmed, so "5, 7" looks up "5" and " 7". Found IDs become columns "T5",
			// "T7" in a single row. Unknown, empty or repeated IDs are skipped. Any exception
			// yields null.
			String[] textNrs = txtNumbers.split(",");

			DataSet ds = new DataSet();
			DataTable dt = ds.getTables().Add("Text");
			for(int i=0;i<textNrs.length;i++){
				String text = textNrs[i];
				if(m_pTexts.containsKey(text)){
					if(!dt.getColumns().Contains("T" + text) && text.length() > 0){
						dt.getColumns().Add("T" + text);
					}
				}
			}
			
			DataRow dr = dt.NewRow();
			for(int i=0;i<textNrs.length;i++){
				String text = textNrs[i];
				if(m_pTexts.containsKey(text)){
					if(dt.getColumns().Contains("T" + text) && text.length() > 0){
						DataRow drText = m_pTexts.get(text);
						dr.set("T" + text,drText.get(m_Language).toString());
					}
				}
			}		
			dt.getRows().Add(dr);
			
			return ds;
		}
		catch(Exception x){	
			x.printStackTrace();
			return null;
		}
	}


	// <summary>
	// Gets text from expression.
	// </summary>
	// <param name="textID">Text expression. Ex. T115 or T276+'SecondStringStarts here..'</param>
	// <returns></returns>
	private String GetTextFromExpression(String textID)
	{
		String retVal = "";
		
		// Parse expression
		ArrayList<String> parts = new ArrayList<String>();
		// Every '+' splits, quoted or not, so a quoted literal must not contain '+'.
		while(textID.indexOf("+") > -1){
            parts.add(textID.substring(0, textID.indexOf("+")));
			textID = textID.substring(textID.indexOf("+") + 1);
		}
		parts.add(textID);

		// Parse all parts and concat

        for(String part : parts){
			part = part.trim();

			
			// Drops the first and last character: 'ab' gives ab.
			if(part.startsWith("'")){
				retVal += part.substring(1,part.length() - 1);
			}
			else{
				// Non-literal parts go through get, so an unknown ID adds "*missing".
				retVal += get(part);
			}
		}
		
		return retVal;
	}


     /**
	 * Gets text.
	 * @param textID Text ID.
	 * @return Return text, if not found '*missing' is returned.
	 */
	public String get(String textID)
	{
		// One leading 't' or 'T' is dropped: "T115" looks up "115".
		if(textID.toLowerCase().startsWith("t")){
			textID = textID.substring(1);
		}

		// Check if expression
		if(textID.indexOf("'") > -1){
			return GetTextFromExpression(textID);
		}
		else{		
			if(!m_pTexts.containsKey(textID)){
				return "*missing";
			}
			
			DataRow dr = m_pTexts.get(textID);
			// A null cell for the current language gives an empty string.
			if(dr.get(m_Language) != null){
				return dr.get(m_Language).toString();
			}
			else{
				return "";
			}
		}
		
	}
	
     /**
	 * Gets installed languages.
	 */
	public String[] getLanguages()
	{
		// Leaves out the last column of the table: 4 columns give the first 3 names.
		String[] languages = new String[m_pDsTexts.getTables().get("Text").getColumns().getCount() - 1];
		for(int i=0;i<languages.length;i++){
			languages[i] = m_pDsTexts.getTables().get("Text").getColumns().get(i).getColumnName();
		}
		
		return languages;
	}


	/**
	 * Adds LanguageChangedListener.
	 * @param l
	 */
    public void addLanguageChangedListener(ActionListener l){
        m_pListners.add(ActionListener.class,l);
    }
    
    /**
     * Removes LanguageChangedListener.
     * @param l
     */
    public void removeLanguageChangedListener(ActionListener l){
        m_pListners.remove(ActionListener.class,l);
    }
    
    /**
     * Invokes LanguageChanged event.
     */
    private void RaiseLanguageChanged()
    {
        // Holds class/listener pairs; each class slot is followed by its listener. Listeners are
        // called in list order with event id 1 and an empty command.
        Object[] listeners = m_pListners.getListenerList();
        
        // Notify those listeners that are interested in this event
        for (int i = 0; i < listeners.length; i++){
            if (listeners[i] == ActionListener.class){
                ((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
            }
        }
    }
}
