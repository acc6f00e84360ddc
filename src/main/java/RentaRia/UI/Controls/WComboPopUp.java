/*
 * Shows a WComboBox's items in a scrolling, unfocusable list inside a popup and reports the chosen
 * item back to that combo. The constructor copies the combo's items into the list model, sizes the
 * popup and registers for mouse events on the list and key events on the combo. Hovering moves the
 * list selection. A plain left-button release or Enter passes the selected item to
 * OnPopupItemSelected and hides the popup, Escape hides it, and the arrow keys step the selection.
 * Every hide removes the key listener and calls OnPopupClosed, so keys reach this instance only
 * until it is first hidden.
 */
package RentaRia.UI.Controls;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class WComboPopUp extends JPopupMenu implements MouseListener,MouseMotionListener,KeyListener,PopupMenuListener
{
    private WComboBox      m_pWComboBox = null;
    private JList          m_pList      = null;
    private DefaultListModel<Object> m_pItems     = null;

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="combo">Owner combo box.</param>
    public WComboPopUp(WComboBox combo)
    {
        m_pWComboBox = combo;
        // Neither the list nor the popup can take focus, so key presses still go to the combo, and
        // this listener on the combo is what drives the list.
        m_pWComboBox.addKeyListener(this);

        m_pList = new JList();
        m_pItems = new DefaultListModel();        
        for(WComboItem item : combo.getItems()){
            m_pItems.addElement(item);
        }
        m_pList.addMouseListener(this);
        m_pList.addMouseMotionListener(this);
        m_pList.setModel(m_pItems);
        m_pList.setFont(combo.getFont());
        m_pList.setFocusable(false);
       
        // Caps the rows shown at the combo's maximum, and the scroll pane scrolls the rest: with a
        // maximum of 8, 20 items show 8 rows and 3 items show 3.
        if(m_pItems.size() > combo.getMaxVisibleItems()){
            m_pList.setVisibleRowCount(combo.getMaxVisibleItems());
        }
        else{
            m_pList.setVisibleRowCount(m_pItems.size());
        }

        JScrollPane listScrollPane = new JScrollPane(m_pList);
        listScrollPane.setBorder(null);
        // The popup is never narrower than the combo: a 100-pixel list in a 150-pixel combo gives
        // 150, while a 200-pixel list gives 220. The height is the viewport height plus 7.
        if(m_pList.getPreferredScrollableViewportSize().width + 20 < combo.getWidth()){
            setPopupSize(combo.getWidth(),m_pList.getPreferredScrollableViewportSize().height + 7);
        }
        else{
            setPopupSize(m_pList.getPreferredScrollableViewportSize().width + 20,m_pList.getPreferredScrollableViewportSize().height + 7);
        }        
        add(listScrollPane);
        setBorder(BorderFactory.createEtchedBorder());
        setFocusable(false);
        addPopupMenuListener(this);
    }

        

    public void mouseClicked(MouseEvent e)
    {
     
    }

    public void mouseEntered(MouseEvent e)
    {
      
    }

    public void mouseExited(MouseEvent e)
    {
       
    }

    public void mousePressed(MouseEvent e)
    {

    }

    public void mouseDragged(MouseEvent e)
    {

    }

    public void mouseMoved(MouseEvent e)
    {
        // The guard skips -1, which locationToIndex returns when no row index can be found.
        int index = m_pList.locationToIndex(e.getPoint());
        if(index > -1){   
            m_pList.setSelectedIndex(index);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        // The exact comparison accepts only a left-button release with no modifier keys held. A
        // release with nothing selected still hides the popup.
        if(e.getModifiers() == MouseEvent.BUTTON1_MASK){
            if(m_pList.getSelectedValue() != null){
                m_pWComboBox.OnPopupItemSelected((WComboItem)m_pList.getSelectedValue());
            }
            setVisible(false);
        }
    }

    public void keyTyped(KeyEvent e)
    {

    }

    public void keyPressed(KeyEvent e)
    {

    }

    public void keyReleased(KeyEvent e)
    {
        // With no selection the index is -1, so Up does nothing and Down selects row 0. At either
        // end of the list the selection stays where it is.
        if(e.getKeyCode() == KeyEvent.VK_UP){
            if((m_pList.getSelectedIndex() - 1) > -1){
                m_pList.setSelectedIndex(m_pList.getSelectedIndex() - 1);
            }
        }
        else if(e.getKeyCode() == KeyEvent.VK_DOWN){
            if((m_pList.getSelectedIndex() + 1) < m_pItems.size()){
                m_pList.setSelectedIndex(m_pList.getSelectedIndex() + 1);
            }
        }
        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
            setVisible(false);
        }
        else if(e.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter with no selection does nothing and leaves the popup open.
            if(m_pList.getSelectedValue() != null){
                m_pWComboBox.OnPopupItemSelected((WComboItem)m_pList.getSelectedValue());
                setVisible(false);
            }
        }
    }


    public void popupMenuCanceled(PopupMenuEvent e)
    {

    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {

    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Runs on every hide path (Escape, a selection or an outside click), so the combo always
        // learns that the popup closed, and a closed popup takes no more keys.
        m_pWComboBox.removeKeyListener(this);
        m_pWComboBox.OnPopupClosed();        
    }
}
