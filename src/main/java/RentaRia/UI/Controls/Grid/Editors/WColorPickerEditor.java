package RentaRia.UI.Controls.Grid.Editors;

import RentaRia.UI.Controls.Grid.WGridColumn;
import RentaRia.UI.Controls.Grid.WGridTableView;
import RentaRia.UI.Controls.ViewStyle;
import RentaRia.UI.Controls.WColorPicker;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/// <summary>
/// Color picker list view editor.
/// </summary>
public class WColorPickerEditor extends WBaseEditor
{
	private WColorPicker   m_pColorPicker  = null;

	/// <summary>
	/// Default constructor.
	/// </summary>
	public WColorPickerEditor()
	{
		super();

		this.setLayout(null);

		m_pColorPicker = new WColorPicker();
		m_pColorPicker.setLocation(0,0);
		m_pColorPicker.setBorder(null);
		m_pColorPicker.addKeyListener(new KeyListener()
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

		this.add(m_pColorPicker);
	}

	//--- Overrided methods ---------------------------- 

	/// <summary>
	/// Is used as PaintDefult mode.
	/// </summary>
	/// <param name="g">Graphics object to hold drwing data.</param>
	/// <param name="value">Value specified for the cell.</param>
	/// <param name="cellBounds">Ommited.</param>
	/// <param name="evenrow"></param>
	/// <param name="selected"></param>
	/// <param name="column">Owner column.</param>
	public void PaintDefault(Graphics2D g,Object value,Rectangle cellBounds, boolean evenrow, boolean selected,WGridColumn column)
	{
		// An empty cell, such as the grid's new item row, is drawn as 0, the value setValue gives it.
		if(value == null || value.toString().equals("")){
			value = new Integer(0);
		}

		// Draw color
		g.setColor(ViewStyle.ColorFromArgb(Integer.parseInt(value.toString())));
		// Any other value must be an integer ARGB string, or parsing throws. The swatch is 22 px
		// wide with a 5 px inset, and its height is the cell height minus 10.
		g.fillRect(cellBounds.x + 5,cellBounds.y + 5,22,cellBounds.height - 10);

		// Draw frame
		g.setColor(Color.BLACK);
		g.drawRect(cellBounds.x + 5,cellBounds.y + 5,22,cellBounds.height - 10);

		// Draw color text
		Color color = ViewStyle.ColorFromArgb(Integer.parseInt(value.toString()));		
		// The text shows the RGB parts without alpha, e.g. "255;0;0" for pure red.
		String                text  = color.getRed() + ";" + color.getGreen() + ";" + color.getBlue();
		g.setColor(Color.BLACK);
		// The text starts after the swatch, at 5 + 22 + 5 = 32 px.
		g.drawString(text,cellBounds.x + 32,cellBounds.y + 14);
	}
	
	/// <summary>
	/// Is called when user starts editing value.
	/// </summary>
	/// <param name="view"></param>
	/// <param name="value"></param>
	public void StartEdit(WGridTableView view,Object value)
	{
		// The full width is used here, but SizeChanged later leaves 2 px free on the right.
		m_pColorPicker.setBounds(0,0,this.getSize().width,this.getSize().height);
		m_pColorPicker.grabFocus();

		super.StartEdit(view,value);
	}

	/// <summary>
	/// Is called when control gets resized.
	/// </summary>
	@Override
	protected void SizeChanged()
	{
		m_pColorPicker.setBounds(0,0,this.getSize().width - 2,this.getSize().height);
	}

	/// <summary>
	/// Selects entire cell content, usually called when cell is entered.
	/// </summary>
	public void SelectAll()
	{
	}

	// --------------------------------------------------------

	/// <summary>
	/// Sets the value associated with this control.
	/// </summary>
	@Override
	public void setValue(Object value)
	{
		// Null or "" becomes 0. Any other non-Integer must be a decimal integer string, or
		// Integer.valueOf throws.
		if(value == null || value.toString().equals("")){
			value = new Integer(0);
		}
		// The value is kept as an Integer so equals against getEditValue's Integer gives the
		// correct modified state.
		if(value.getClass() != Integer.class){
			value = Integer.valueOf(value.toString());
		}

		super.setValue(value);		
	}

	/// <summary>
	/// Gets value that is handled by editor.
	/// </summary>
	@Override
	public Object getEditValue()
	{		
		return new Integer(m_pColorPicker.getColorArgb());
	}
	/// <summary>
	/// Sets value that is handled by editor.
	/// </summary>
	@Override
	public void setEditValue(Object value)
	{		
		// The value must be non-null and numeric. setValue ensures this when called through it.
		m_pColorPicker.setColorArgb(Integer.parseInt(value.toString()));
	}
}
