package RentaRia.UI.Controls.Grid.Editors;

import RentaRia.UI.Controls.Grid.WGridTableView;
import RentaRia.UI.Controls.WDateTime;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;
import java.util.GregorianCalendar;

/// <summary>
/// Date time list view editor.
/// </summary>
public class WDateTimeEditor extends WBaseEditor implements FocusListener
{
	private WDateTime m_pTextEdit = null;

	/// <summary>
	/// Default constructor.
	/// </summary>
	public WDateTimeEditor()
	{
		m_pTextEdit = new WDateTime();
		m_pTextEdit.setLocation(0,0);
		m_pTextEdit.setBorder(null);
		m_pTextEdit.setDrawBorders(false);
		m_pTextEdit.addKeyListener(new KeyListener()
            {
                public void keyTyped(KeyEvent e) 
			    {				
	            }
            
                public void keyPressed(KeyEvent e)
			    {
					// Move down
					if(e.getKeyCode() == KeyEvent.VK_ENTER){
						e.consume();
						m_pGridView.MoveNext();
					}
					// Delete row
					else if(e.getKeyCode() == KeyEvent.VK_DELETE && e.isControlDown()){
						e.consume();
						m_pGridView.DeleteActiveRow();
					}
					// Undo
					else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						Undo();						
					}
					// Up,down press
					else if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN){
						m_pGridView.Process_keyPressed(e);
						e.consume();
					}

                }
            
                public void keyReleased(KeyEvent e) 
			    {
				
	            }
            }
		);
		
		this.setLayout(null);
		// The focus handlers below are empty, so this registration has no effect yet.
		this.addFocusListener(this);
		this.add(m_pTextEdit);
	}

	//--- Overrided methods ---------------------------- 

	/// <summary>
	/// Is called when user starts editing value.
	/// </summary>
	/// <param name="view"></param>
	/// <param name="value"></param>
	/// <remarks></remarks>
	public void StartEdit(WGridTableView view,Object value)
	{
		m_pTextEdit.setBounds(0,0,this.getSize().width,this.getSize().height);
		m_pTextEdit.grabFocus();

		super.StartEdit(view,value);
	}

	/// <summary>
	/// Occurs when control gains focus.
	/// </summary>
	public void focusGained(FocusEvent e)
	{
	}

    /// <summary>
    /// Occurs when control looses focus.
    /// </summary>
	public void focusLost(FocusEvent e)
	{
	}

	/// <summary>
	/// Is called when control gets resized.
	/// </summary>
	@Override
	protected void SizeChanged()
	{
		m_pTextEdit.setBounds(0,0,this.getSize().width - 2,this.getSize().height);
	}

	/// <summary>
	/// Selects entire cell content, usually called when cell is entered.
	/// </summary>
	public void SelectAll()
	{
	}

	// -----------------------------------------------------------------------------

	/// <summary>
	/// Sets the date associated with this control.
	/// </summary>
	public void setValue(Object value)
	{
		// Null or "" becomes today at 00:00:00.000 in the default time zone.
		if(value == null || value.toString().equals("")){
			GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance();
			cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
			cal.set(GregorianCalendar.MINUTE, 0);
			cal.set(GregorianCalendar.SECOND, 0);
			cal.set(GregorianCalendar.MILLISECOND, 0);
			value = cal.getTime();
		}
		// A Date subclass, such as a Timestamp, becomes a plain Date. Any other value goes through
		// the deprecated Date.parse, which throws IllegalArgumentException on text it cannot read.
		// Its class is printed to standard output first.
		if(value instanceof Date){
			value = new Date(((Date)value).getTime());
		}
		else{
			System.out.println(value.getClass().toString());
			value = new Date(Date.parse(value.toString()));
		}

		super.setValue(value);
	}

	/// <summary>
	/// Gets value that is handled by editor.
	/// </summary>
	public Object getEditValue()
	{
		// Modified state is decided by Date.equals, which compares to the millisecond.
		return m_pTextEdit.getValue();
	}

	/// <summary>
	/// Sets value that is handled by editor.
	/// </summary>
	public void setEditValue(Object value)
	{
		// Any failure, including a value that is not a Date, falls back to today at midnight, as
		// does a null value.
		try{
			if(value != null){
				m_pTextEdit.setValue((Date)value);
			}
			else{
				GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance();
				cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
				cal.set(GregorianCalendar.MINUTE, 0);
				cal.set(GregorianCalendar.SECOND, 0);
				cal.set(GregorianCalendar.MILLISECOND, 0);		
				m_pTextEdit.setValue(cal.getTime());
			}
		}
		catch(Exception x){
			GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance();
			cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
			cal.set(GregorianCalendar.MINUTE, 0);
			cal.set(GregorianCalendar.SECOND, 0);
			cal.set(GregorianCalendar.MILLISECOND, 0);		
			m_pTextEdit.setValue(cal.getTime());
		}
	}
}
