/*
 * Paints a month grid with Monday as the first column, a Today box, and a header holding month,
 * year and previous/next controls, and reports a click on a day as a value change. The displayed
 * month lives in calendar, while m_pSelectedDate marks the highlighted day; the month combo, year
 * editor and arrow buttons all move calendar and keep each other in step. Each paint rebuilds
 * m_pDates, the list of cell rectangles with their day numbers that the mouse handlers hit-test,
 * so those handlers work on the last painted layout. Hover changes are redrawn cell by cell
 * outside the normal paint.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.event.EventListenerList;

/**
 * <p>
 *   Calendar custom control.
 * </p>
 */
public class WCalendar extends WControl implements MouseListener,MouseMotionListener
{
    /**
     * Value-changed listeners, fired only from a click on a date.
     */
    private EventListenerList   m_pListners         = null;
    /**
     * Captured at construction; the red today outline and the Today box use this instant even if
     * the control stays open past midnight.
     */
    private GregorianCalendar   m_pToday            = null;
    /**
     * Displayed year and month; its full time is what getValue returns, so month or year
     * navigation also changes getValue.
     */
    private GregorianCalendar   calendar            = null;
    /**
     * Starts equal to calendar and then changes only on a click or through setValue; PaintDate
     * highlights it only while its year and month are displayed.
     */
    private GregorianCalendar   m_pSelectedDate     = null;    
    /**
     * Each entry is an Object[] of a Rectangle and an Integer day number, with -99 marking the
     * Today box; it is refilled on every paint.
     */
    private ArrayList           m_pDates            = null;

    private Point               m_MousePos          = new Point(-1,-1);
    /**
     * Day number under the pointer as text, or "-1" for none; mouseMoved parses it back to an int.
     */
    private String              m_HittedObject      = "-1";
    /**
     * Rectangle of that cell, used to redraw the cell plain when the pointer leaves it.
     */
    private Rectangle           m_pHittedDateRect   = null;    
    /**
     * Custom letters from setDayNameLetters.
     */
    private char[]              m_pDayNameLetters   = null;

    // Controls
    private WComboBox   m_pMonth           = null;    
    private WNumericEdit     m_pYear            = null;
    private WButton     m_pPervMonth       = null;    
    private WButton     m_pNextMonth       = null;
        
    public WCalendar()
    {    
        // With a null layout the child controls keep the fixed bounds set below, which match the
        // fixed 200-pixel drawing.
        setLayout(null);

        m_pListners = new EventListenerList();

        // Local vars
        calendar        = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);        
        // clone gives an independent calendar, so later changes to calendar leave the selection
        // alone.
        m_pSelectedDate = (GregorianCalendar)calendar.clone();
        m_pToday        = new GregorianCalendar();    
        m_pDates        = new ArrayList();

        // Init controls
        m_pMonth = new WComboBox();
        m_pMonth.setSize(94,20);
        m_pMonth.setLocation(24,1);
        m_pMonth.setEditable(false);
        m_pMonth.setMaxVisibleItems(12);
        m_pMonth.addSelectionChangedListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                On_m_pMonth_Changed();
            }
        });

        m_pYear = new WNumericEdit();
        m_pYear.setSize(50,20);
        m_pYear.setLocation(120,1);
        m_pYear.setDecimalPlaces(0);        
        // The year is set before its listener is added, so no change handler runs for it.
        m_pYear.setValue(calendar.get(Calendar.YEAR));
        m_pYear.addValueChangedListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                On_m_pYear_Changed();
            }
        });

        m_pPervMonth = new WButton();
        m_pPervMonth.setSize(20,18);  
        m_pPervMonth.setLocation(2,2);
        m_pPervMonth.setText("<<");
        m_pPervMonth.addClickedListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                On_m_pPrevMonth_Clicked();
            }
        });
                
        m_pNextMonth = new WButton();
        m_pNextMonth.setSize(20,18);  
        m_pNextMonth.setLocation(172,2);
        m_pNextMonth.setText(">>");
        m_pNextMonth.addClickedListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                On_m_pNextMonth_Clicked();
            }
        });

        // Add controls
        add(m_pMonth);
        add(m_pYear);
        add(m_pPervMonth);
        add(m_pNextMonth);

        addMouseListener(this);
        addMouseMotionListener(this);

        // Populate month names to combobox
        FillMonthNames();

        // Select current month
        m_pMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
    }
    
    public void paintComponent(Graphics g)
    {
        // Cleared before painting so the hit list holds only the cells of the month now drawn.
        m_pDates.clear();

        // Fill control rect
        g.setColor(Color.WHITE);
        // Drawing uses fixed coordinates inside 200×200; only the outer border follows the real
        // size.
        g.fillRect(0,0,200,200);

        // Fill headline rect
        g.setColor(Color.BLUE);
        // Blue strip behind the header controls.
        g.fillRect(0,0,200,22);

        // Draw top seperator
        g.setColor(Color.BLACK);
        g.drawLine(0,37,200,37);             

        // Draw bottom seperator
        g.setColor(Color.BLACK);
        g.drawLine(0,143,200,143);

        // Draw day names
        char[] dayLetters = getDayNameLetters();
        // Seven columns, Monday first; the x positions fall inside the 27-pixel columns used for
        // the cells.
        g.drawString(String.valueOf(dayLetters[0]),12,34);
        g.drawString(String.valueOf(dayLetters[1]),38,34);
        g.drawString(String.valueOf(dayLetters[2]),64,34);
        g.drawString(String.valueOf(dayLetters[3]),92,34);
        g.drawString(String.valueOf(dayLetters[4]),118,34);
        g.drawString(String.valueOf(dayLetters[5]),146,34);
        g.drawString(String.valueOf(dayLetters[6]),174,34);         

        // Draw today text
        g.setColor(Color.RED);
        g.drawRect(2,147,22,13);        
        // -99 marks the Today box in the hit list; real day numbers are always 1 or more.
        m_pDates.add(new Object[]{new Rectangle(2,147,22,13),new Integer(-99)});
        g.drawString("Today",28,158);   
                
        GregorianCalendar cal = (GregorianCalendar)calendar.clone();
        // A copy is set to day 1 so the weekday of the month's first day can be read without
        // moving calendar.
        cal.set(Calendar.DAY_OF_MONTH,1); 
                
        // Get day of week of the first day of month: SUNDAY = 0
        int firstDay = cal.get(Calendar.DAY_OF_WEEK) - 1;

        // Calendar starts from sunday,convert to monday as first week day
        if(firstDay == 0){
            // Sunday becomes 7, so the value is the 1-based Monday-first column of day 1: a month
            // starting on Wednesday gives DAY_OF_WEEK 4, firstDay 3, and day 1 lands in the third
            // cell.
            firstDay = 7;
        }
        
        int y = 40;
        // counter numbers the cells from 1 across all rows, and cell number counter shows day
        // counter - firstDay + 1.
        int counter = 1;

        // Draw dates
        for(int i=0;i<6;i++)
        {
            int x = 3;
            for(int d=0;d<7;d++)
            {                               
                // Cells before firstDay and after the month's last day stay empty; 6 rows of 7
                // cover any month, e.g. 31 days starting on Sunday need 6 + 31 = 37 cells.
                if(counter >= firstDay && counter - firstDay < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){                    
                    // Add date rect to dates map
                    m_pDates.add(new Object[]{new Rectangle(x,y,25,15),new Integer(counter - firstDay + 1)});
                    PaintDate((Graphics2D)g,counter - firstDay + 1,new Rectangle(x,y,25,15));                    
                }

                // Cells are 25×15 with a 2-pixel gap, so columns step 27 across and rows step 17
                // down from y 40, and the six rows end at y 140, above the separator at 143.
                x += 27;
                counter++;
            }
            y += 17;
        }

        // Draw control borders
        g.setColor(Color.GRAY);
        g.drawRect(0,0,getWidth() - 1,getHeight() - 1);
    }

    private void PaintDate(Graphics2D g,int date,Rectangle rect)
    {
        // A cell counts as selected only if the displayed year and month also match the selected
        // date.
        boolean selected = calendar.get(Calendar.YEAR) == m_pSelectedDate.get(Calendar.YEAR) &&
                           calendar.get(Calendar.MONTH) == m_pSelectedDate.get(Calendar.MONTH) &&
                           date == m_pSelectedDate.get(Calendar.DAY_OF_MONTH);

        // Fill date rect
        if(!rect.contains(m_MousePos) && !selected){
            g.setColor(Color.WHITE);
        }
        else{
            // Hovered and selected cells share this fill.
            g.setColor(ViewStyle.GetColorFromRgb(182,193,214));
        }
        g.fill(rect);
        
        // Draw date rect        
        if(calendar.get(Calendar.YEAR) == m_pToday.get(Calendar.YEAR) &&
           calendar.get(Calendar.MONTH) == m_pToday.get(Calendar.MONTH) &&
           date == m_pToday.get(Calendar.DAY_OF_MONTH)){            
 
            // Today's cell gets a red outline, which takes priority over the selection and hover
            // outlines.
            g.setColor(Color.RED);
        }
        else if(date == -99){
            g.setColor(Color.RED);
        }
        else if(selected){
            g.setColor(Color.BLACK);
        }
        else if(rect.contains(m_MousePos)){
            g.setColor(Color.BLACK);
        }
        else{
            g.setColor(Color.LIGHT_GRAY);
        }
        g.draw(rect);        

        // Draw date text
        g.setColor(Color.BLACK);
        // The Today box, passed in as -99, keeps its outline but gets no number.
        if(date != -99){
            Paint.DrawText(g,getFont(),new Integer(date).toString(),rect,1);
        }
    }

    //--- Mouse events -------------------------------------------------------

    public void mousePressed(MouseEvent e)
    {       
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
        // Find clicked date
        for(int i=0;i<m_pDates.size();i++){
            Object[] data = (Object[])m_pDates.get(i);

            Rectangle dateRect = (Rectangle)data[0];
            if(dateRect.contains(e.getPoint())){
                // Today specified
                if(((Integer)data[1]).intValue() == -99){
                    // Today moves the display to today's month and sets the header controls to
                    // match.
                    calendar.setTime(m_pToday.getTime());
                    m_pYear.setValue(calendar.get(Calendar.YEAR));
                    m_pMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
                }
                // Selected date
                else{
                    // A day cell changes only the day, within the displayed month.
                    calendar.set(Calendar.DAY_OF_MONTH,((Integer)data[1]).intValue());    
                }

                // Set selected date
                m_pSelectedDate.setTime(calendar.getTime());                
                
                repaint();

                RaiseDateChanged();

                // Stops after the first hit so that one click fires one event.
                return;
            }
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
        // m_MousePos is reset so that a later PaintDate draws no cell as hovered.
        m_MousePos = new Point(-1,-1);        

        // The hovered cell is drawn plain again.
        m_HittedObject = "-1";
        repaint();
    }

    public void mouseMoved(MouseEvent e)
    {
        m_MousePos = e.getPoint();

        String hittedObject = "-1";
        Rectangle dateRect = null;

        // Find hitted date
        for(int i=0;i<m_pDates.size();i++){
            Object[] data = (Object[])m_pDates.get(i);

            dateRect = (Rectangle)data[0];
            if(dateRect.contains(e.getPoint())){
                hittedObject = data[1].toString();
                break;
            }
        }
        
        // Last hitted object has changed, need to repaint.
        if(!m_HittedObject.equals(hittedObject)){
            // Cells are redrawn straight onto the control's Graphics instead of through a full
            // repaint; the Graphics is disposed after both cells are drawn.
            Graphics2D g = (Graphics2D)getGraphics();
            // Repaint last hitted date
            if(m_pHittedDateRect != null && Integer.parseInt(m_HittedObject) != -1){
                // m_MousePos has already moved, so the old cell is drawn without the hover fill.
                PaintDate(g,Integer.parseInt(m_HittedObject),m_pHittedDateRect);
            }

            m_HittedObject = hittedObject;            
            m_pHittedDateRect = dateRect;
            
            // Repaint new hitted date
            if(Integer.parseInt(hittedObject) != -1){
                // Hovering the Today box passes -99, which PaintDate draws with a red outline and
                // no number.
                PaintDate(g,Integer.parseInt(hittedObject),dateRect);
            }
            g.dispose();
        }
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    //------------------------------------------------------------------------------------------

    private void On_m_pPrevMonth_Clicked()
    {
        // add rolls the year over, e.g. January minus one month gives December of the previous
        // year, and the year editor and month combo are then set to match.
        calendar.add(Calendar.MONTH,-1);

        m_pYear.setValue(calendar.get(Calendar.YEAR));
        m_pMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
        
        repaint();
    }

    private void On_m_pNextMonth_Clicked()
    {                
        // December plus one month likewise gives January of the next year.
        calendar.add(Calendar.MONTH,1);

        m_pYear.setValue(calendar.get(Calendar.YEAR));
        m_pMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
        
        repaint();
    }

    private void On_m_pYear_Changed()
    {
        // The cast drops any fraction, though the editor is set to 0 decimal places. add keeps the
        // day inside the month, e.g. 29 February to a year with no leap day gives 28 February.
        calendar.add(Calendar.YEAR,(int)m_pYear.getValue() - calendar.get(Calendar.YEAR));

        repaint();
    }

    private void On_m_pMonth_Changed()
    {
        // The guard skips a selection that already matches calendar, as after navigation sets the
        // combo, so the month is not moved twice.
        if(m_pMonth.getSelectedIndex() != calendar.get(Calendar.MONTH)){
            // add keeps the day inside the month, e.g. 31 March to February gives 28 or 29 February.
            calendar.add(Calendar.MONTH,m_pMonth.getSelectedIndex() - calendar.get(Calendar.MONTH));
            repaint();
        }    
    }

    private void FillMonthNames()
    {
        m_pMonth.getItems().Clear();

        DateFormatSymbols s = new DateFormatSymbols();
        // Index 0 is January, matching Calendar.MONTH. The empty thirteenth element of
        // getMonths() is left out.
        String[] monthNames = s.getMonths();

        for(String monthName : monthNames){
            if(monthName.length() > 0){
                // Each item's index then equals its Calendar.MONTH value, which
                // On_m_pMonth_Changed compares against.
                m_pMonth.getItems().Add(monthName);
            }
        }
    }

    public Date getValue()
    {
        // Returns the displayed calendar, which can differ from the highlighted date after
        // navigation.
        return calendar.getTime();
    }

    public void setValue(Date value)
    {        
        // calendar and m_pSelectedDate both take the value, so the given day is shown and
        // highlighted; RaiseDateChanged is not called here.
        calendar.setTime(value);   
        m_pSelectedDate.setTime(value);

        // Any change handler these calls trigger finds calendar already at that year and month, so
        // it adds nothing.
        m_pYear.setValue(calendar.get(Calendar.YEAR));        
        m_pMonth.setSelectedIndex(calendar.get(Calendar.MONTH));        
    }

    /**
     * Gets day name chars, starting from MONDAY.
     * @return
     */
    public char[] getDayNameLetters()
    {
        if(m_pDayNameLetters != null){
            // The stored array is returned as it is, so changes a caller makes to it show at the
            // next paint.
            return m_pDayNameLetters;
        }
        else{
            // Built on each call from the default locale's weekday names, which are indexed by the
            // Calendar constants (SUNDAY = 1).
            DateFormatSymbols s = new DateFormatSymbols();
            String[] weekdays = s.getWeekdays();

            return new char[]{
                    weekdays[Calendar.MONDAY].toUpperCase().charAt(0),
                    weekdays[Calendar.TUESDAY].toUpperCase().charAt(0),
                    weekdays[Calendar.WEDNESDAY].toUpperCase().charAt(0),
                    weekdays[Calendar.THURSDAY].toUpperCase().charAt(0),
                    weekdays[Calendar.FRIDAY].toUpperCase().charAt(0),                              
                    weekdays[Calendar.SATURDAY].toUpperCase().charAt(0),
                    weekdays[Calendar.SUNDAY].toUpperCase().charAt(0)
            };
        }
    }

    /**
     * Sets day name chars, starting from MONDAY.
     * @param value
     * @throws Exception
     */
    public void setDayNameLetters(char[] value) throws Exception
    {
        // A null array throws NullPointerException at value.length; any length other than 7 throws
        // the checked Exception.
        if(value.length != 7){
            throw new Exception("You must specify 7 day name chars, starting from first day of week");
        }
        else{
            // The letters are used in array order for the Monday-first columns.
            m_pDayNameLetters = value;
        }
    }

    public void addValueChangedListener(ActionListener l)
    {
        m_pListners.add(ActionListener.class,l);
    }

    public void removeValueChangedListener(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }

    protected void RaiseDateChanged()
    {
        Object[] listeners = m_pListners.getListenerList();
		// Pairs of class and listener; each ActionListener gets a new event with this control as
		// the source, id 1 and an empty command.
		for(int i = 0; i < listeners.length; i++){
			if(listeners[i] == ActionListener.class){
				((ActionListener)listeners[i+1]).actionPerformed(new ActionEvent(this,1,""));
			}
		}
    }
}
