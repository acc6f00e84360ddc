package RentaRia.UI.Controls.Grid.Editors;

import RentaRia.UI.Controls.Grid.WGridTableView;
import RentaRia.UI.Controls.WNumericEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/// <summary>
/// Numeric list view editor.
/// </summary>
public class WNumericEditEditor extends WBaseEditor implements FocusListener
{
	private WNumericEdit m_pTextEdit = null;

	/// <summary>
	/// Default constructor.
	/// </summary>
	public WNumericEditEditor()
	{
		super();

		m_pTextEdit = new WNumericEdit();
		m_pTextEdit.setLocation(0,0);
		m_pTextEdit.setBorder(null);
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
		// Changes in the inner control raise this editor's ValueChanged. They are ignored while
		// StartEdit loads the value.
		m_pTextEdit.addValueChangedListener(new ActionListener()
			{
 	             public void actionPerformed(ActionEvent e)
				 {
                    RaiseValueChanged();
                 }				
			}
		);

		this.setLayout(null);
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
		// This sizes the inner control to the full editor. Later resizes through SizeChanged leave
		// 2 px free on the right.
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
	/// Sets the number associated with this control.
	/// </summary>
	public void setValue(Object value)
	{
		// Null or "" becomes 0.0. Any other non-Double is parsed from its text, and Double.valueOf
		// throws if that fails.
		if(value == null || value.toString().equals("")){
			value = new Double(0);
		}
		if(value.getClass() != Double.class){
			value = Double.valueOf(value.toString());
		}

		super.setValue(value);
	}

	/// <summary>
	/// Gets value that is handled by editor.
	/// </summary>
	public Object getEditValue()
	{
		return m_pTextEdit.getValue();
	}

	/// <summary>
	/// Sets value that is handled by editor.
	/// </summary>
	public void setEditValue(Object value)
	{
		// A value that cannot be parsed shows as 0.0 instead of throwing.
		try{
			if(value != null){
				m_pTextEdit.setValue(Double.parseDouble(value.toString()));
			}
			else{
				m_pTextEdit.setValue(0.0);
			}
		}
		catch(Exception x){
			m_pTextEdit.setValue(0.0);
		}
	}

	/// <summary>
	/// Gets or sets a value indicating whether the up-down control is visible.
	/// </summary>
	public boolean getSpinnersVisible()
	{		
		return m_pTextEdit.getSpinnersVisible();
	}

	/// <summary>
	/// Gets or sets a value indicating whether the up-down control is visible.
	/// </summary>
	public void setSpinnersVisible(boolean value)
	{		
		m_pTextEdit.setSpinnersVisible(value);
	}

	/// <summary>
	/// Gets number align in grid.
	/// </summary>
	public int getTextAlign()
	{
		return m_pTextEdit.getTextAlign();		
	}

	/// <summary>
	/// Gets or sets number align in grid.
	/// </summary>
	public void setTextAlign(int value)
	{
		m_pTextEdit.setTextAlign(value);
	}

	/// <summary>
	/// Gets or sets decimal places of number to show.
	/// </summary>
	public int getDecimalPlaces()
	{
		return m_pTextEdit.getDecimalPlaces();		
	}

	/// <summary>
	/// Gets or sets decimal places of number to show.
	/// </summary>
	public void setDecimalPlaces(int value)
	{
		m_pTextEdit.setDecimalPlaces(value);
	}
}
