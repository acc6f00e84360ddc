package RentaRia.UI.Controls.Grid.Editors;

import RentaRia.UI.Controls.Grid.WGridTableView;
import RentaRia.UI.Controls.WButtonEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.EventListenerList;

/// <summary>
/// Button edit list view editor.
/// </summary>
public class WButtonEditEditor extends WBaseEditor
{
	private EventListenerList m_pListners = null;
	private WButtonEdit       m_pTextEdit = null;

	/// <summary>
    /// Default constructor.
	/// </summary>
    public WButtonEditEditor()
	{
		// Button-click listeners are kept apart from the base class value-changed listeners.
		m_pListners = new EventListenerList();

		m_pTextEdit = new WButtonEdit();
		m_pTextEdit.setLocation(0,0);
		m_pTextEdit.setBorder(null);
		m_pTextEdit.setDrawBorders(false);
        // A click on the embedded button is passed on as this editor's ButtonClicked event.
        m_pTextEdit.addButtonClickedListener(new ActionListener()
			{
 	             public void actionPerformed(ActionEvent e)
				 {
					 RaiseButtonPressed();
				 }				
			});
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
	/// Is called when user starts editing value.
	/// </summary>
	/// <param name="view"></param>
	/// <param name="value"></param>
	/// <remarks></remarks>
	public void StartEdit(WGridTableView view,Object value)
	{
		// The inner control is sized only here, because this editor does not override SizeChanged.
		m_pTextEdit.setBounds(0,0,this.getSize().width,this.getSize().height);
        m_pTextEdit.grabFocus();

		// The inner control gets focus before the value is loaded.
		super.StartEdit(view,value);
	}

	/// <summary>
	/// Selects entire cell content, usually called when cell is entered.
	/// </summary>
	public void SelectAll()
	{
	}

	//-----------------------------------------------------

	/// <summary>
	/// Sets the text associated with this control.
	/// </summary>
	public void setValue(Object value)
	{
		// Null becomes "" so the stored value can match the String that getEditValue returns, and
		// an untouched cell is not reported as modified.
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
	/// Gets or sets the maximum number of characters allowed 
    /// in the text box.
	/// </summary>
	public int getMaxLength()
	{
		return m_pTextEdit.getMaxLength();		
	}
	/// <summary>
	/// Gets or sets the maximum number of characters allowed 
	/// in the text box.
	/// </summary>
	public void setMaxLength(int value)
	{
		m_pTextEdit.setMaxLength(value);		
	}

	//--- Event handling ------------------------------

	/// <summary>
	/// Adds ButtonClicked event listener.
	/// </summary>
	public void addButtonClickedListener(ActionListener l)
	{
		m_pListners.add(ActionListener.class,l);
	}

	public void removeButtonClickedListener(ActionListener l)
	{
		m_pListners.remove(ActionListener.class,l);
	}

	/// <summary>
	/// This method raises <b>ButtonClicked</b> event.
	/// </summary>
	private void RaiseButtonPressed()
	{
		// Notify all interested 
		Object[] listeners = m_pListners.getListenerList();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
			}
		}
	}	
}
