package RentaRia.UI.Controls.Grid.Editors;

import RentaRia.UI.Controls.Grid.WGridColumn;
import RentaRia.UI.Controls.Grid.WGridTableView;
import RentaRia.UI.Controls.Paint;
import RentaRia.UI.Controls.ViewStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/// <summary>
/// Base control for ListViewEditors. 
/// </summary>
public abstract class WBaseEditor extends JPanel
{
	//--- Data members ----------------------------

	protected WGridTableView                m_pGridView        = null;
	private EventListenerList               m_pValueChangedLister = null;
	private Object                          m_Value            = null;
	private Dimension                       m_Size             = new Dimension(0,0);


	//--- Constructor -----------------------------

	/// <summary>
	/// Defalut constructor.
	/// </summary>
	public WBaseEditor()
	{
		super();

		// Focus goes to the inner control each subclass adds, not to this panel.
		this.setFocusable(false);

		// Value-changed listeners are kept apart from any listener lists a subclass adds.
		m_pValueChangedLister = new EventListenerList();
	}


	    //--- Overrided methods ---------------------------- 

		/// <summary>
		/// Paints the control.
		/// </summary>
		/// <param name="e">A java.awt.Graphics that contains the event data.</param>
		public void paintComponent(Graphics g) 
		{
			// The size is compared before painting so SizeChanged can lay out child controls
			// before they are drawn.
			if(!this.getSize().equals(this.m_Size)){ 
				this.m_Size = this.getSize();

                // Size Changed event
				SizeChanged();
			}

			super.paintComponent(g);
		}

		/// <summary>
		/// Is called when control gets resized.
		/// </summary>
		protected void SizeChanged()
		{
			
		}

	//-----------------------------------------------------

     /// <summary>
     /// Is used as PaintDefult mode.
     /// </summary>
     /// <param name="g">Graphics object to hold drwing data.</param>
     /// <param name="value">Value specified for the cell.</param>
     /// <param name="cellBounds">Ommited.</param>
     /// <param name="evenrow"></param>
     /// <param name="selected"></param>
     /// <param name="column">Owner column.</param>
	 public void PaintDefault(Graphics2D g,Object value,Rectangle cellBounds,boolean evenrow,boolean selected,WGridColumn column)
	 {
		 // Draws a cell while it is not being edited. The column must belong to a view with a
		 // grid, because colours come from the grid's view style.
		 ViewStyle viewStyle = column.getColumns().getView().getGrid().getViewStyle();

		 // Any java.util.Date, a Timestamp too, shows as its day.
		 if(value instanceof Date){
			 DateFormat f = new SimpleDateFormat("dd.MM.yyyy");
			 value = f.format(value);
		 }
		 // Draw check box (check mark only for true state)
		 else if(value != null && value.getClass() == Boolean.class){
			 // Draw box
			 Rectangle checkRect  = new Rectangle(cellBounds.x + (int)(cellBounds.getWidth() - 12) / 2,cellBounds.y + (int)(cellBounds.getHeight() - 13) / 2,12,12);
			 g.setColor(Color.WHITE);
			 g.fill(checkRect);

			 // Draw value
			 if((Boolean)value){
				 g.setColor(Color.BLACK);
				 g.drawLine(checkRect.x + 3, checkRect.y + 5, checkRect.x + 3, checkRect.y + 5 + 2);
				 g.drawLine(checkRect.x + 4, checkRect.y + 6, checkRect.x + 4, checkRect.y + 6 + 2);
				 g.drawLine(checkRect.x + 5, checkRect.y + 7, checkRect.x + 5, checkRect.y + 7 + 2);

				 g.drawLine(checkRect.x + 6, checkRect.y + 6, checkRect.x + 6, checkRect.y + 6 + 2);
				 g.drawLine(checkRect.x + 7, checkRect.y + 5, checkRect.x + 7, checkRect.y + 5 + 2);
				 g.drawLine(checkRect.x + 8, checkRect.y + 4, checkRect.x + 8, checkRect.y + 4 + 2);
				 g.drawLine(checkRect.x + 9, checkRect.y + 3, checkRect.x + 9, checkRect.y + 3 + 2);
			 }

			 // Draw border
			 g.setColor(viewStyle.GetBorderColor(false));
			 g.draw(checkRect);

			 // A Boolean is shown only as the box, so no text is drawn for it.
			 value = null;		 
		 }
		 // Format value.
		 else if(column.getCellTextFormat().length() > 0 && column.getCellTextFormat().startsWith("f")){
			 // A format "fN" gives N decimal places with no grouping. With "f2", 1234.5 shows as
			 // "1234.50" and an empty cell shows as "0.00".
			 if(value == null || value.toString().length() == 0){
				 value = new Double(0);
			 }

			 int decimalPlaces = 0;			 
			 try{
				decimalPlaces = Integer.parseInt(column.getCellTextFormat().substring(1));
				DecimalFormat format = new DecimalFormat();
				format.setMinimumFractionDigits(decimalPlaces);
				format.setMaximumFractionDigits(decimalPlaces);
				format.setGroupingUsed(false);
	
				// On a parse failure the value stays as it was, which may already be the Double 0
				// set above.
				value = format.format(Double.parseDouble(value.toString()));
			 }
			 catch(Exception x){
				 // Value is left unformatted
			 }
		 }

         // Cell seleted color
		 if(selected){
			g.setColor(viewStyle.getGridRowSelectedTextColor());
	     }
         // Negative number
		 else if(value != null && value.getClass() == BigDecimal.class && ((BigDecimal)value).floatValue() < 0){
			 g.setColor(Color.RED);
		 }
  		// Even row
	    else if(evenrow){
		  g.setColor(viewStyle.getGridEvenRowTextColor());
		}
		// Normal row
	    else{
		  g.setColor(viewStyle.getGridRowTextColor());
		}

		if(value != null){
		  Paint.DrawText(g,getFont(),value.toString(),cellBounds,column.getCellsTextAlign());
		}		
	}

	/// <summary>
	/// Is used to calculate row hight when cell content height can be cell height default.
	/// </summary>
	/// <param name="g">Graphics object to hold drwing data.</param>
	/// <param name="value">Value specified for the cell.</param>
	/// <param name="column">Owner column.</param>
	/// <returns></returns>
	public int CalculateHeight(Graphics2D g,Object value, WGridColumn column)
	{
		// Every value gets the same fixed row height.
		return 19;
	}

    //--- Interface methods ---------------------------

	/// <summary>
	/// Is called when user starts editing value.
	/// </summary>
	/// <param name="view"></param>
	/// <param name="value"></param>
	private boolean m_StartingEdit = false;
	/**
	 * ValueChanged events raised while the value is loaded are dropped through m_StartingEdit.
	 * This also sets the grid view that key handling and Undo rely on.
	 */
	public void StartEdit(WGridTableView view,Object value)
	{
		// NOTE: Here we can get ValueChanged event and it must be ignored !!!
		m_StartingEdit = true;

		m_pGridView = view;
		setValue(value);
		SelectAll();

		repaint();

		m_StartingEdit = false;
	}

	/// <summary>
	/// Selects entire cell content, usually called when cell is entered.
	/// </summary>
	public void SelectAll()
	{
		
	}

	/// <summary>
	/// Undo value changes made by user.
	/// </summary>
	public void Undo()
	{
		// The first Undo restores the value loaded at StartEdit. A second Undo, with nothing left
		// to restore, undoes the whole row.
		if(getIsModified()){
			this.setEditValue(this.m_Value);
		}
		else{
			m_pGridView.UndoRow();
		}
	}

	//--- Properties ----------------------------------

	/// <summary>
	/// Gets value that is specified to editor.
	/// </summary>
	public Object getValue()
	{
		return this.m_Value;
	}

	/// <summary>
	/// Sets value that that is specified to editor.
	/// </summary>
	public void setValue(Object value)
	{
		m_Value = value;
		this.setEditValue(value);
	}

	/// <summary>
	/// Gets value that is handled by editor.
	/// </summary>
	public Object getEditValue()
	{
		// The base returns the stored value, so an editor that does not override this never
		// reports a change.
		return m_Value;
	}

	/// <summary>
	/// Sets value that is handled by editor.
	/// </summary>
	public void setEditValue(Object value)
	{
		
	}

	/// <summary>
	/// Gets if value is modified by user.
	/// </summary>
	public boolean getIsModified()
	{		
		if(this.getValue() == null && this.getEditValue() == null){
			return false;
		}
		else if(this.getValue() == null && this.getEditValue() != null){
			return true;
		}
		// Compare values
		else if(this.getValue().equals(this.getEditValue())){
			return false;
		}
		else{
			return true;
		}
	}

	//--- Event handling ------------------------------

	/// <summary>
	/// Adds ValueChanged event listener.
	/// </summary>
	public void addValueChangedListener(ActionListener l)
	{
		m_pValueChangedLister.add(ActionListener.class,l);
	}

	public void removeValueChangedListener(ActionListener l)
	{
		m_pValueChangedLister.remove(ActionListener.class,l);
	}

	/// <summary>
	/// This method raises ValueChanged event.
	/// </summary>
    protected void RaiseValueChanged()
	{
		// Do nothing when starting editing
		if(m_StartingEdit){
			return;
		}

		// Notify all interested 
		Object[] listeners = m_pValueChangedLister.getListenerList();
		// The listener array holds class and listener pairs, so the listener sits at i + 1.
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(new ActionEvent(this,ActionEvent.ACTION_FIRST,""));
			}
		}

		// The grid view is null until StartEdit has run.
		if(this.m_pGridView != null){
			m_pGridView.RepaintActiveRow();
		}
	}
}
