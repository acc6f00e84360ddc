package RentaRia.UI.Controls.Grid.Editors;

import RentaRia.UI.Controls.Grid.WGridTableView;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/// <summary>
/// Text box list view editor.
/// </summary>
public class WTextEditor extends WBaseEditor
{
	private JTextField m_pTextEdit = null;
	/**
	 * The large default acts as no practical limit on length.
	 */
	private int        m_MaxLength = 9999999;


	/// <summary>
	/// Default constructor.
	/// </summary>
	public WTextEditor()
	{
		m_pTextEdit = new JTextField();
		m_pTextEdit.setLocation(0,0);
		m_pTextEdit.setBorder(null);
		m_pTextEdit.addKeyListener(new KeyListener()
            {
                public void keyTyped(KeyEvent e) 
				{
					// Block typing when maximum length would be exceeded
					if(m_pTextEdit.getText().length() - Math.abs(m_pTextEdit.getSelectionEnd() - m_pTextEdit.getSelectionStart()) >= getMaxLength()){
						e.consume();
					}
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
						// Up and Down are handed to the grid to change rows, then consumed so the
						// field does not also act on them.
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
		this.add(m_pTextEdit);
	}

	//--- Overrided methods ---------------------------- 

	/// <summary>
	/// Is called when control gets resized.
	/// </summary>
	@Override
	protected void SizeChanged()
	{
		// The field is sized only here, 2 px narrower than the editor. StartEdit does not set its
		// bounds.
		m_pTextEdit.setBounds(0,0,this.getSize().width - 2,this.getSize().height);
	}

	/// <summary>
	/// Is called when user starts editing value.
	/// </summary>
	/// <param name="view"></param>
	/// <param name="value"></param>
	/// <remarks></remarks>
	public void StartEdit(WGridTableView view,Object value)
	{
		// Focus is requested before the value is loaded. SelectAll in the base StartEdit then
		// selects the new text, so typing replaces it.
		m_pTextEdit.requestFocus();		

		super.StartEdit(view,value);
	}

	/// <summary>
	/// Selects entire cell content, usually called when cell is entered.
	/// </summary>
	public void SelectAll()
	{
		m_pTextEdit.selectAll();
	}

	//-----------------------------------------------------

	/// <summary>
	/// Sets the text associated with this control.
	/// </summary>
	public void setValue(Object value)
	{
		// Null becomes "" so the stored value equals the field text when nothing has been typed.
		if(value == null){
			value = "";
		}

		super.setValue(value);
	}

	/// <summary>
	/// Gets value that is handled by editor.
	/// </summary>
	public Object getEditValue()
	{
		return m_pTextEdit.getText();
	}
	/// <summary>
	/// Sets value that is handled by editor.
	/// </summary>
	public void setEditValue(Object value)
	{
		if(value != null){
			m_pTextEdit.setText(value.toString());
		}
		else{
			m_pTextEdit.setText("");
		}
	}

	/// <summary>
	/// Gets or sets the maximum number of characters allowed in the text box.
	/// </summary>
	/// <remarks>By default no maximum is set.</remarks>
	public int getMaxLength()
	{
	
		return m_MaxLength;
	}
	public void setMaxLength(int value)
	{
		//Do not change just the same value.
		if(m_MaxLength != value){
			m_MaxLength = value;
		}
	}
}
