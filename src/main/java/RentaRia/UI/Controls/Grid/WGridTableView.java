/*
 * Draws a DataView as a grid: a header of visible column captions, one row per data row, a blank
 * new item row at the end, an optional footer, and a vertical scrollbar when rows overflow. Data
 * goes from the DataView through BindRows into the RowInfo list, Layout gives rows, columns and
 * the editor their bounds, and paintComponent draws from those bounds. A single cell is edited at
 * a time, by placing the column's editor component over it. Leaving a cell or row always takes the
 * order CommitEditor, then FinishActiveRow, then SetActiveRow, then StartEdit, and a false from
 * the first two stops the move. The events raised through WGrid let listeners refuse values and
 * rows.
 */
package RentaRia.UI.Controls.Grid;

import RentaRia.Data.DataRowView;
import RentaRia.Data.DataView;
import RentaRia.UI.Controls.Grid.Editors.WBaseEditor;
import RentaRia.UI.Controls.Paint;
import RentaRia.UI.Controls.ViewStyle;
import RentaRia.UI.Controls.WDragWindow;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/// <summary>
/// Grid table view. Shows DataSource rows under a header of the visible columns, with a new item
/// row last, and edits the active row's cells with the columns' editors.
/// </summary>
public class WGridTableView extends JPanel
{
    /**
     * Pixel height of the header. Mouse presses above it count as header clicks and column resize
     * hits.
     */
    private static final int HEADER_HEIGHT = 20;
    /**
     * Reserved at the bottom only while some visible column has footer text.
     */
    private static final int FOOTER_HEIGHT = 20;

    private WGrid              m_pGrid             = null;
    private DataView           m_pDataSource       = null;
    private WGridColumns       m_pColumns          = null;
    /**
     * Shown rows in view order; the new item row made with DataView.AddNew is always last.
     */
    private ArrayList<RowInfo> m_pRows             = null;
    /**
     * Wraps the row made by DataView.AddNew. It is null until BindRows runs and reset by
     * setDataSource. Once it is accepted in FinishActiveRow, it stays in the list and is replaced
     * by a fresh one.
     */
    private RowInfo            m_pNewItemRow       = null;
    private RowInfo            m_pActiveRow        = null;
    /**
     * Values the active row had when it became active, used to undo it.
     */
    private Object[]           m_pActiveRowValues  = null;
    /**
     * Set by CommitEditor when a value is written to the row. It is cleared by SetActiveRow,
     * FinishActiveRow and UndoRow. FinishActiveRow raises no event while it is false.
     */
    private boolean            m_ActiveRowModified = false;
    /**
     * StartEdit sets this and m_pEditor together, and HideEditor clears both together.
     */
    private WGridColumn        m_pEditColumn       = null;
    private WBaseEditor        m_pEditor           = null;
    /**
     * Index in m_pRows of the first row drawn, mirrored by the scrollbar value.
     */
    private int                m_FirstVisibleRow   = 0;
    private JScrollBar         m_pVScroll          = null;
    /**
     * Kept in a field so setDataSource can remove the same instance from the old source.
     */
    private ActionListener     m_pListChangedListener = null;
    /**
     * m_pSortColumn and m_SortAsc together decide the direction of the next header click.
     */
    private WGridColumn        m_pSortColumn       = null;
    private boolean            m_SortAsc           = true;
    /**
     * Set with m_pDragWindow from a press on a header border until the mouse is released.
     */
    private WGridColumn        m_pResizeColumn     = null;
    private WDragWindow        m_pDragWindow       = null;
    private AWTEventListener   m_pDoubleClickListener = null;


    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="grid">Owner grid.</param>
    protected WGridTableView(WGrid grid)
    {
        m_pGrid = grid;
        m_pColumns = new WGridColumns(this);
        m_pRows = new ArrayList<RowInfo>();

        // With no layout manager, Layout places the scrollbar and the editor itself through
        // setBounds.
        setLayout(null);

        m_pVScroll = new JScrollBar(JScrollBar.VERTICAL);
        m_pVScroll.setVisible(false);
        m_pVScroll.addAdjustmentListener(new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                // Layout calls setValues with m_FirstVisibleRow, so the event it fires carries the
                // current value and the check stops a second layout and repaint.
                if(e.getValue() != m_FirstVisibleRow){
                    m_FirstVisibleRow = e.getValue();
                    Layout();
                    repaint();
                }
            }
        });
        add(m_pVScroll);

        m_pListChangedListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Any change reported by the data source rebuilds the row list.
                BindRows();
                repaint();
            }
        };

        MouseAdapter mouseHandler = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                OnMousePressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                OnMouseReleased(e);
            }

            public void mouseMoved(MouseEvent e)
            {
                // The resize cursor is shown only where a press would start a column resize.
                setCursor(Cursor.getPredefinedCursor(getResizeColumnAt(e.getPoint()) != null ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
            }

            public void mouseDragged(MouseEvent e)
            {
                if(m_pResizeColumn != null){
                    // The drag line follows the mouse in screen coordinates but never goes left of
                    // the column's left edge. For a column at x 100 with the mouse at x 50,
                    // max(101,50)-1 puts the line at 100.
                    m_pDragWindow.UpdatePosition(getLocationOnScreen().x + Math.max(m_pResizeColumn.getBounds().x + 1,e.getX()) - 1);
                }
            }

            public void mouseWheelMoved(MouseWheelEvent e)
            {
                if(m_pVScroll.isVisible()){
                    // One wheel notch moves one row. The scrollbar model keeps the value inside
                    // its range, and its adjustment listener then scrolls the rows.
                    m_pVScroll.setValue(m_pVScroll.getValue() + e.getWheelRotation());
                }
            }
        };
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        addMouseWheelListener(mouseHandler);

        // Double clicks come to the view, or to the editor that the first click opened.
        m_pDoubleClickListener = new AWTEventListener()
        {
            public void eventDispatched(AWTEvent event)
            {
                MouseEvent e = (MouseEvent)event;
                // The toolkit-wide listener sees every mouse event of the application, so it keeps
                // only double clicks on this view or inside the open editor. The first click of a
                // double click opens the editor under the pointer, so the second click lands on
                // it.
                if(e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2 && (e.getComponent() == WGridTableView.this || (m_pEditor != null && SwingUtilities.isDescendingFrom(e.getComponent(),m_pEditor)))){
                    // An event from the editor carries editor coordinates, so the point is
                    // converted to this view before the row is looked up.
                    RowInfo row = getRowAt(SwingUtilities.convertPoint(e.getComponent(),e.getPoint(),WGridTableView.this));
                    if(row != null){
                        m_pGrid.RaiseRowDoubleClicked(row.getRowSource());
                    }
                }
            }
        };
    }

    /// <summary>
    /// Double clicks are listened to while the view is displayable.
    /// </summary>
    public void addNotify()
    {
        super.addNotify();
        // The toolkit holds its listeners globally, so the matching removal in removeNotify lets
        // go of this view when it leaves the hierarchy.
        Toolkit.getDefaultToolkit().addAWTEventListener(m_pDoubleClickListener,AWTEvent.MOUSE_EVENT_MASK);
    }

    public void removeNotify()
    {
        Toolkit.getDefaultToolkit().removeAWTEventListener(m_pDoubleClickListener);
        super.removeNotify();
    }


    //--- Layout and painting ------------------------

    /// <summary>
    /// Is called when column property has changed.
    /// </summary>
    public void OnColumnChanged(WGridColumn column)
    {
        Layout();
        repaint();
    }

    /// <summary>
    /// Sets columns, rows and editor bounds.
    /// </summary>
    private void Layout()
    {
        // Column widths are stored in characters. A width of 10 with a '0' that is 7 pixels wide
        // gives 70 pixels. x ends as the total width of the visible columns.
        int x = 0;
        for(WGridColumn column : m_pColumns){
            if(column.getVisible()){
                int width = column.getWidth() * getCharWidth(column);
                column.setBounds(new Rectangle(x,0,width,HEADER_HEIGHT));
                x += width;
            }
            else{
                // A hidden column gets an empty rectangle at -1,-1.
                column.setBounds(new Rectangle(-1,-1,0,0));
            }
        }

        // Rows from the first visible one down to the end of the rows area.
        Rectangle rowsRect = getRowsRect();
        // A scratch Graphics2D from a 1x1 image lets the editors measure row heights outside
        // painting. It is disposed below.
        Graphics2D g = new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB).createGraphics();
        int y = rowsRect.y;
        int fullyVisible = 0;
        for(int i=0;i<m_pRows.size();i++){
            RowInfo row = m_pRows.get(i);
            // A row above the first visible one, or one starting at or below the bottom of the
            // rows area, gets the -1 position. paintComponent and getRowAt skip rows whose getY is
            // negative.
            if(i < m_FirstVisibleRow || y >= rowsRect.getMaxY()){
                row.setBounds(new Rectangle(-1,-1,0,0));
            }
            else{
                row.setBounds(new Rectangle(0,y,x,getRowHeight(g,row)));
                y += row.getBounds().height;
                // A row cut off at the bottom is still placed and drawn, but it is not counted.
                // With a rows area from 20 to 200 and 30-pixel rows, six rows fit fully (the last
                // ends at 200) and a seventh is drawn clipped, so fullyVisible is 6.
                if(y <= rowsRect.getMaxY()){
                    fullyVisible++;
                }
            }
        }
        g.dispose();

        // Rows scroll when they don't fit.
        boolean scroll = m_FirstVisibleRow > 0 || fullyVisible < m_pRows.size();
        m_pVScroll.setVisible(scroll);
        if(scroll){
            m_pVScroll.setBounds(getWidth() - 16,rowsRect.y,16,rowsRect.height);
            // The arguments are value, extent, minimum and maximum. With 20 rows and 6 fully
            // visible, the value can reach 14. The extent is at least 1, so the range never
            // collapses.
            m_pVScroll.setValues(m_FirstVisibleRow,Math.max(1,fullyVisible),0,m_pRows.size());
        }

        if(m_pEditor != null){
            // Re-deriving the editor bounds on every layout keeps the editor over its cell while
            // the rows scroll or the columns resize.
            m_pEditor.setBounds(getCellRect(m_pActiveRow,m_pEditColumn));
        }
    }

    private int getCharWidth(WGridColumn column)
    {
        return getFontMetrics(column.getFont()).charWidth('0');
    }

    /// <summary>
    /// Gets row height: RowInfo row height, or when it is 0, the largest cell height.
    /// </summary>
    private int getRowHeight(Graphics2D g,RowInfo row)
    {
        // A RowInfo with its own positive height overrides the measurement.
        if(row.getRowHeight() > 0){
            return row.getRowHeight();
        }

        int height = 0;
        for(WGridColumn column : m_pColumns.getVisibleColumns()){
            // The tallest cell sets the height of the row, as each column's editor measures it for
            // this row's value. With no visible columns the height is 0.
            height = Math.max(height,column.getEditor().CalculateHeight(g,row.GetValue(column),column));
        }
        return height;
    }

    private boolean getHasFooter()
    {
        for(WGridColumn column : m_pColumns.getVisibleColumns()){
            if(column.getFooterText().length() > 0){
                return true;
            }
        }
        return false;
    }

    private Rectangle getRowsRect()
    {
        int footerHeight = getHasFooter() ? FOOTER_HEIGHT : 0;

        // The height is clamped at 0 when the view is shorter than the header plus the footer.
        return new Rectangle(0,HEADER_HEIGHT,getWidth(),Math.max(0,getHeight() - HEADER_HEIGHT - footerHeight));
    }

    private Rectangle getCellRect(RowInfo row,WGridColumn column)
    {
        // A cell takes x and width from its column and y and height from its row, so it is only
        // meaningful after Layout.
        return new Rectangle(column.getBounds().x,row.getBounds().y,column.getBounds().width,row.getBounds().height);
    }

    public void paintComponent(Graphics g)
    {
        // Layout runs on every paint, so bounds follow size changes without a separate resize
        // handler.
        Layout();

        Graphics2D g2 = (Graphics2D)g;
        ViewStyle viewStyle = m_pGrid.getViewStyle();
        g2.setColor(viewStyle.getGridRowColor());
        g2.fillRect(0,0,getWidth(),getHeight());

        // Header.
        for(WGridColumn column : m_pColumns.getVisibleColumns()){
            DrawHeaderCell(g2,column.getBounds(),column.getFont(),column.getText(),column.getTextAlign());
        }

        // Rows.
        for(int i=0;i<m_pRows.size();i++){
            RowInfo row = m_pRows.get(i);
            // The row is not shown.
            if(row.getY() < 0){
                continue;
            }

            boolean selected = row == m_pActiveRow;
            // Parity is taken from the row's index in the whole list, not on screen, so stripes
            // stay with their rows while scrolling. The second, fourth and later rows of the list
            // get the even colour.
            boolean evenRow = i % 2 == 1;
            if(selected){
                g2.setColor(viewStyle.getGridRowSelectedColor());
            }
            else if(evenRow){
                g2.setColor(viewStyle.getGridEvenRowColor());
            }
            else{
                g2.setColor(viewStyle.getGridRowColor());
            }
            g2.fill(row.getBounds());

            for(WGridColumn column : m_pColumns.getVisibleColumns()){
                Rectangle cellRect = getCellRect(row,column);
                // The column's editor also paints the cells that are not being edited.
                column.getEditor().PaintDefault(g2,row.GetValue(column),cellRect,evenRow,selected,column);
                g2.setColor(viewStyle.getBorderColor());
                // The border is drawn one pixel inside the cell's right and bottom edges, so
                // neighbouring cells do not overdraw each other's borders.
                g2.drawRect(cellRect.x,cellRect.y,cellRect.width - 1,cellRect.height - 1);
            }
        }

        // Footer.
        if(getHasFooter()){
            for(WGridColumn column : m_pColumns.getVisibleColumns()){
                // Each footer cell lines up with its header cell horizontally at the bottom of the
                // view.
                Rectangle rect = new Rectangle(column.getBounds().x,getHeight() - FOOTER_HEIGHT,column.getBounds().width,FOOTER_HEIGHT);
                DrawHeaderCell(g2,rect,column.getFont(),column.getFooterText(),column.getFooterTextAlign());
            }
        }
    }

    private void DrawHeaderCell(Graphics2D g,Rectangle rect,Font font,String text,int textAlign)
    {
        ViewStyle viewStyle = m_pGrid.getViewStyle();
        g.setColor(viewStyle.GetButtonColor(false,false));
        g.fill(rect);
        g.setColor(viewStyle.getBorderColor());
        g.drawRect(rect.x,rect.y,rect.width - 1,rect.height - 1);
        g.setColor(viewStyle.getTextColor());
        // The text is inset 3 pixels on each side of the cell.
        Paint.DrawText(g,font,text,new Rectangle(rect.x + 3,rect.y,rect.width - 6,rect.height),textAlign);
    }

    /// <summary>
    /// Repaints active row.
    /// </summary>
    public void RepaintActiveRow()
    {
        if(m_pActiveRow != null){
            repaint(m_pActiveRow.getBounds());
        }
    }


    //--- Rows ---------------------------------------

    /// <summary>
    /// Makes a RowInfo for each data source row, keeping the ones already made, and the new item
    /// row last.
    /// </summary>
    private void BindRows()
    {
        // RowInfo objects are looked up by their DataRowView, so rows that survive a rebuild keep
        // their object, and m_pActiveRow still matches afterwards.
        HashMap<DataRowView,RowInfo> oldRows = new HashMap<DataRowView,RowInfo>();
        for(RowInfo row : m_pRows){
            oldRows.put(row.getRowSource(),row);
        }

        m_pRows.clear();
        for(DataRowView dr : m_pDataSource){
            // Rows still marked new are left out here, so the pending new item row appears only
            // once, at the end.
            if(!dr.getIsNew()){
                m_pRows.add(oldRows.containsKey(dr) ? oldRows.get(dr) : new RowInfo(this,dr));
            }
        }
        if(m_pNewItemRow == null){
            // AddNew runs only the first time. Later rebuilds reuse the same pending row.
            m_pNewItemRow = new RowInfo(this,m_pDataSource.AddNew());
        }
        m_pRows.add(m_pNewItemRow);

        if(m_pActiveRow != null && !m_pRows.contains(m_pActiveRow)){
            // The dropped row is finished as when it is left.
            CommitEditor();
            FinishActiveRow();
            HideEditor();
            m_pActiveRow = null;
        }
        // The new item row keeps the list at least one long, so this never goes below 0. If 12
        // rows were scrolled past and 5 remain, the view starts at index 4.
        m_FirstVisibleRow = Math.min(m_FirstVisibleRow,m_pRows.size() - 1);
        Layout();
    }

    private void SetActiveRow(RowInfo row)
    {
        m_pActiveRow = row;
        // The snapshot is a separate array, so later writes to the row do not change it. UndoRow
        // restores from it, and so does FinishActiveRow when an update is refused.
        m_pActiveRowValues = row.getRowSource().getRow().getItemArray().clone();
        m_ActiveRowModified = false;
        // Listeners are told only after the new row, its snapshot and the cleared flag are in
        // place.
        m_pGrid.RaiseActiveRowChanged(row.getRowSource());
        repaint();
    }

    /// <summary>
    /// Finishes the active row: a changed row goes to OnUpdateRow, a changed new item row to
    /// OnAddRow. Returns false if the new item row was refused and must stay active.
    /// </summary>
    private boolean FinishActiveRow()
    {
        // A row left without changes raises nothing, so leaving an untouched new item row adds
        // nothing.
        if(m_pActiveRow == null || !m_ActiveRowModified){
            return true;
        }

        DataRowView dr = m_pActiveRow.getRowSource();
        if(m_pActiveRow == m_pNewItemRow){
            if(!m_pGrid.RaiseAddRow(dr)){
                // A refused add leaves the row pending and the flag set, so callers keep it
                // active.
                return false;
            }
            dr.EndEdit();
            m_pGrid.RaiseNewItemRowAdded(dr);

            // The accepted row stays where it was and a fresh blank row follows it. [A, B, new]
            // becomes [A, B, accepted, new2], so moving to index+1 lands on the new blank row.
            m_pNewItemRow = new RowInfo(this,m_pDataSource.AddNew());
            m_pRows.add(m_pNewItemRow);
        }
        else if(!m_pGrid.RaiseUpdateRow(dr)){
            // A refused update rolls the row back to its snapshot but still returns true, so the
            // move goes ahead.
            dr.getRow().setItemArray(m_pActiveRowValues);
        }

        m_ActiveRowModified = false;
        // The list may have grown, so bounds and the scrollbar are recomputed.
        Layout();
        return true;
    }

    /// <summary>
    /// Gives the active row back the values it had when it became active.
    /// </summary>
    public void UndoRow()
    {
        if(m_pActiveRow == null){
            return;
        }

        m_pActiveRow.getRowSource().getRow().setItemArray(m_pActiveRowValues);
        m_ActiveRowModified = false;
        // Reopening the same column shows the restored value in the editor. With no edit column,
        // only the editor is hidden.
        StartEdit(m_pEditColumn);
        repaint();
    }

    /// <summary>
    /// Deletes active row, if listeners allow it.
    /// </summary>
    public void DeleteActiveRow()
    {
        // The new item row cannot be deleted, and any one listener can refuse the delete.
        if(m_pActiveRow == null || m_pActiveRow == m_pNewItemRow || !m_pGrid.RaiseDeleteRow(m_pActiveRow.getRowSource())){
            return;
        }

        DataRowView dr = m_pActiveRow.getRowSource();
        // The column is read before HideEditor clears it, so the next row opens on the same
        // column.
        WGridColumn column = m_pEditColumn;
        int index = m_pRows.indexOf(m_pActiveRow);
        // The editor is closed without CommitEditor, so a value still open in it is not written.
        HideEditor();
        dr.Delete();
        dr.getRow().getTable().getRows().Remove(dr.getRow());
        // After the removal the same index holds the row that followed the deleted one.
        m_pRows.remove(index);

        // The next row becomes active; the new item row is always there.
        SetActiveRow(m_pRows.get(index));
        // If no column was being edited, no editor opens.
        StartEdit(column);
    }

    /// <summary>
    /// Up and Down keys move active row.
    /// </summary>
    public void Process_keyPressed(KeyEvent e)
    {
        if(m_pActiveRow == null){
            return;
        }

        // Keys other than Up and Down leave the index unchanged and end at the check below.
        int index = m_pRows.indexOf(m_pActiveRow);
        if(e.getKeyCode() == KeyEvent.VK_UP){
            index--;
        }
        else if(e.getKeyCode() == KeyEvent.VK_DOWN){
            index++;
        }
        // Up on the first row and Down on the last row do nothing.
        if(index < 0 || index >= m_pRows.size() || index == m_pRows.indexOf(m_pActiveRow)){
            return;
        }

        WGridColumn column = m_pEditColumn;
        // The && stops early: a refused cell value keeps the row unfinished, and a refused new
        // item row keeps it active.
        if(CommitEditor() && FinishActiveRow()){
            SetActiveRow(m_pRows.get(index));
            StartEdit(column);
        }
    }


    //--- Editing ------------------------------------

    /// <summary>
    /// Writes editor value to active row and moves editor to next editable cell. Past the last
    /// one, finishes the row and goes to first editable cell of next row.
    /// </summary>
    public void MoveNext()
    {
        // A refused value keeps the editor on its cell.
        if(m_pEditor == null || !CommitEditor()){
            return;
        }

        WGridColumn nextColumn = getNextEditableColumn(m_pEditColumn);
        if(nextColumn != null){
            StartEdit(nextColumn);
            return;
        }

        // The index is read before FinishActiveRow, which can append a new item row after this
        // one.
        int index = m_pRows.indexOf(m_pActiveRow);
        if(!FinishActiveRow()){
            // A refused new item row reopens the same cell so it can be corrected.
            StartEdit(m_pEditColumn);
            return;
        }
        // Past the last row the active row stays as it is. For example, an untouched new item row
        // stays active and the editor goes back to its first editable cell.
        if(index + 1 < m_pRows.size()){
            SetActiveRow(m_pRows.get(index + 1));
        }
        // With no editable visible column this is null, and StartEdit just hides the editor.
        StartEdit(getNextEditableColumn(null));
    }

    /// <summary>
    /// Writes open editor value into active row, if listeners accept it. Returns false if value
    /// was refused.
    /// </summary>
    private boolean CommitEditor()
    {
        if(m_pEditor == null){
            return true;
        }

        Object value = m_pEditor.getEditValue();
        DataRowView dr = m_pActiveRow.getRowSource();
        // Validation runs only for a modified editor, so unchanged cells never call the listeners.
        if(m_pEditor.getIsModified() && !m_pGrid.RaiseValidateCellValue(m_pEditColumn,dr,value)){
            return false;
        }

        String mappingName = m_pEditColumn.getMappingName();
        // A value is stored only when the column maps to an existing table column. With an empty
        // mapping name it is accepted, not stored, and the row stays unmodified.
        if(m_pEditor.getIsModified() && mappingName.length() > 0 && m_pDataSource.getTable().getColumns().Contains(mappingName)){
            dr.set(mappingName,value);
            m_ActiveRowModified = true;
        }
        return true;
    }

    /// <summary>
    /// Gets next visible editable column after specified one, or the first one if null.
    /// </summary>
    private WGridColumn getNextEditableColumn(WGridColumn column)
    {
        // A null argument sets passed from the start, so the first editable visible column is
        // returned.
        boolean passed = column == null;
        for(WGridColumn col : m_pColumns.getVisibleColumns()){
            if(passed && col.getAllowEdit()){
                return col;
            }
            // passed is set after the test, so the given column itself is never returned.
            if(col == column){
                passed = true;
            }
        }
        return null;
    }

    /// <summary>
    /// Places column editor over active row cell and starts editing cell value.
    /// </summary>
    private void StartEdit(WGridColumn column)
    {
        // The previous editor is removed even when no new one opens below.
        HideEditor();
        if(column == null || !column.getAllowEdit() || m_pActiveRow == null){
            return;
        }

        // The row is scrolled into view first, so Layout places the editor on screen.
        EnsureVisible(m_pActiveRow);
        m_pEditColumn = column;
        m_pEditor = column.getEditor();
        // Index 0 is the top of the z-order, so the editor paints over the view and the scrollbar.
        add(m_pEditor,0);
        Layout();
        m_pEditor.setVisible(true);
        // The editor is given this view and the cell's current value.
        m_pEditor.StartEdit(this,m_pActiveRow.GetValue(column));
        repaint();
    }

    private void HideEditor()
    {
        if(m_pEditor != null){
            m_pEditor.setVisible(false);
            // Removing the editor from the view takes it out of layout and painting until
            // StartEdit adds it again.
            remove(m_pEditor);
            m_pEditor = null;
            m_pEditColumn = null;
        }
    }

    private void EnsureVisible(RowInfo row)
    {
        int index = m_pRows.indexOf(row);
        // A row above the window becomes the first visible row.
        if(index < m_FirstVisibleRow){
            m_FirstVisibleRow = index;
        }
        Layout();
        // A row below the window moves the window one row at a time, laying out each time because
        // row heights differ. The loop stops when the row fits or becomes the first row, so a row
        // taller than the area ends up at the top.
        while(m_FirstVisibleRow < index && (row.getY() < 0 || row.getBounds().getMaxY() > getRowsRect().getMaxY())){
            m_FirstVisibleRow++;
            Layout();
        }
    }


    //--- Mouse --------------------------------------

    private RowInfo getRowAt(Point point)
    {
        for(RowInfo row : m_pRows){
            // Rows at the -1 position are off screen. Points over the header, the footer or empty
            // space give null.
            if(row.getY() > -1 && row.getBounds().contains(point)){
                return row;
            }
        }
        return null;
    }

    private WGridColumn getColumnAt(int x)
    {
        for(WGridColumn column : m_pColumns.getVisibleColumns()){
            // The range is half open, so a shared edge belongs to the right column. With A
            // covering 0 to 70 and B covering 70 to 140, x = 70 hits B.
            if(x >= column.getBounds().x && x < column.getBounds().getMaxX()){
                return column;
            }
        }
        return null;
    }

    /// <summary>
    /// Gets resizable column whose header right border is under specified point.
    /// </summary>
    private WGridColumn getResizeColumnAt(Point point)
    {
        if(point.y < HEADER_HEIGHT){
            for(WGridColumn column : m_pColumns.getVisibleColumns()){
                // A hit needs a point in the header within 3 pixels of the right edge: for an edge
                // at 70, x from 67 to 73. The first matching column in order wins.
                if(column.getAllowResize() && Math.abs(point.x - column.getBounds().getMaxX()) <= 3){
                    return column;
                }
            }
        }
        return null;
    }

    private void OnMousePressed(MouseEvent e)
    {
        // Only the left button acts, and only while a data source is set.
        if(e.getButton() != MouseEvent.BUTTON1 || m_pDataSource == null){
            return;
        }

        // Column resizing.
        m_pResizeColumn = getResizeColumnAt(e.getPoint());
        if(m_pResizeColumn != null){
            m_pDragWindow = new WDragWindow(this);
            m_pDragWindow.Show(getLocationOnScreen().x + (int)m_pResizeColumn.getBounds().getMaxX() - 1,getLocationOnScreen().y,2,getHeight(),m_pGrid.getViewStyle().GetBorderColor(true));
            return;
        }

        WGridColumn column = getColumnAt(e.getX());
        if(column == null){
            return;
        }

        // Header click sorts by the column, ascending and descending by turns.
        if(e.getY() < HEADER_HEIGHT){
            // Sorting needs a sortable, mapped column and an accepted pending value. A refused
            // value blocks the sort.
            if(column.getAllowSort() && column.getMappingName().length() > 0 && CommitEditor()){
                HideEditor();
                // A different column starts ascending, and the same column flips. Clicking A gives
                // asc, clicking A again gives desc, then clicking B gives asc.
                m_SortAsc = column != m_pSortColumn || !m_SortAsc;
                m_pSortColumn = column;
                m_pDataSource.setSort(column.getMappingName() + (m_SortAsc ? " asc" : " desc"));
                // The rows are rebuilt in the new order. Existing RowInfo objects, and with them
                // the active row, are kept.
                BindRows();
                repaint();
            }
            return;
        }

        RowInfo row = getRowAt(e.getPoint());
        // A press on no row does nothing, and neither does one that meets a refused value.
        if(row == null || !CommitEditor()){
            return;
        }
        if(row != m_pActiveRow){
            // A refused new item row keeps the user on it.
            if(!FinishActiveRow()){
                return;
            }
            SetActiveRow(row);
        }
        // Runs for the same row too, which switches the column. On a non-editable column it only
        // hides the editor.
        StartEdit(column);
    }

    private void OnMouseReleased(MouseEvent e)
    {
        if(m_pResizeColumn == null){
            return;
        }

        // New width is stored in characters.
        int width = Math.max(1,e.getX() - m_pResizeColumn.getBounds().x);
        m_pDragWindow.setVisible(false);
        m_pDragWindow.dispose();
        m_pDragWindow = null;
        WGridColumn column = m_pResizeColumn;
        m_pResizeColumn = null;
        // Pixels are converted back to characters with rounding. 100 pixels with a 7-pixel '0'
        // gives 14.29, stored as 14, and the result is at least 1.
        column.setWidth(Math.max(1,Math.round(width / (float)getCharWidth(column))));
    }


    //--- Properties ---------------------------------

    /// <summary>
    /// Gets owner grid.
    /// </summary>
    public WGrid getGrid()
    {
        return m_pGrid;
    }

    /// <summary>
    /// Gets data source.
    /// </summary>
    public DataView getDataSource()
    {
        return m_pDataSource;
    }

    /// <summary>
    /// Sets data source.
    /// </summary>
    public void setDataSource(DataView value)
    {
        // The open editor is hidden without writing its value.
        HideEditor();
        if(m_pDataSource != null){
            // Unhooking the old source stops its changes from rebuilding this view.
            m_pDataSource.removeListChangedListener(m_pListChangedListener);
        }

        m_pDataSource = value;
        m_pRows.clear();
        // Clearing the new item row makes BindRows call AddNew on the new source.
        m_pNewItemRow = null;
        m_pActiveRow = null;
        m_pSortColumn = null;
        m_FirstVisibleRow = 0;
        if(value != null){
            value.addListChangedListener(m_pListChangedListener);
            BindRows();
        }
        repaint();
    }

    /// <summary>
    /// Gets columns collection.
    /// </summary>
    public WGridColumns getColumns()
    {
        return m_pColumns;
    }
}
