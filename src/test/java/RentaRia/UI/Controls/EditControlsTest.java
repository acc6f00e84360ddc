/*
 * Checks the editing controls with real mouse and key input: numeric spin edit, calendar, date
 * edit with its calendar popup, button edit, combo box popup and colour picker. Each test shows
 * one control, clicks at fixed pixel positions inside its size and types through the fixture. It
 * then asserts the value, the text of the inner JTextField found by Find, and how many change
 * events the listeners counted. Dates are built and read with GregorianCalendar, and ClickDay
 * turns a day of the shown month into a grid cell position.
 */
package RentaRia.UI.Controls;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class EditControlsTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    /**
     * Takes a 1-based month and passes month - 1, as GregorianCalendar counts months from 0:
     * NewDate(2024,2,29) is 29 February 2024.
     */
    private static Date NewDate(int year,int month,int day)
    {
        return new GregorianCalendar(year,month - 1,day).getTime();
    }

    private static int Field(Date date,int field)
    {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        return cal.get(field);
    }

    /**
     * Clicks specified day in the month WCalendar shows now.
     */
    private static void ClickDay(WCalendar calendar,int day)
    {
        Calendar cal = new GregorianCalendar();
        cal.setTime(calendar.getValue());
        cal.set(Calendar.DAY_OF_MONTH,1);
        // Weeks start on Monday: Monday maps to 1 and Sunday, which Calendar numbers 1, to 7.
        int firstDay = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Cells count from 0 at the top left. If the month starts on a Wednesday, firstDay is 3
        // and day 20 is cell 2 + 19 = 21: column 0, row 3.
        int cell = firstDay - 1 + day - 1;
        // Cells are 27 by 17 px from x 3 and y 40, and the offsets +12 and +7 aim inside the cell;
        // cell 21 gives x 3 + 0 + 12 = 15 and y 40 + 51 + 7 = 98.
        Click(calendar,3 + 27 * (cell % 7) + 12,40 + 17 * (cell / 7) + 7);
    }

    @Test
    public void NumericEditTakesNumbersAndSpinnersStepByOne()
    {
        WNumericEdit edit = new WNumericEdit();
        AtomicInteger changes = new AtomicInteger();
        edit.addValueChangedListener(e -> changes.incrementAndGet());
        Show(edit,100,22);
        JTextField field = Find(edit,JTextField.class);

        Click(edit,10,11);
        CtrlKey(KeyEvent.VK_A);
        // Only a valid number gets through: x, a second point and a trailing minus are refused,
        // leaving -12.5.
        Type("-12.5x.-");
        assertEquals("-12.5",field.getText());
        assertEquals(-12.5,edit.getValue(),0);
        assertTrue(changes.get() > 0);

        int before = changes.get();
        // The upper spinner half at y 5 of 22 steps up by one, and the text then shows two
        // decimals.
        Click(edit,91,5);
        assertEquals(-11.5,edit.getValue(),0);
        assertEquals("-11.50",field.getText());
        // Two clicks on the lower half step down twice, -11.5 to -13.5: three change events since
        // before.
        Click(edit,91,16);
        Click(edit,91,16);
        assertEquals(-13.5,edit.getValue(),0);
        assertEquals(before + 3,changes.get());

        // With no decimal places a point is refused, and -13.5 shows as -14.
        edit.setDecimalPlaces(0);
        Click(edit,10,11);
        Type(".");
        assertEquals("-14",field.getText());
    }

    @Test
    public void CalendarNavigatesAndPicksDays()
    {
        WCalendar calendar = new WCalendar();
        calendar.setValue(NewDate(2024,5,6));
        AtomicInteger changes = new AtomicInteger();
        calendar.addValueChangedListener(e -> changes.incrementAndGet());
        Show(calendar,200,200);

        // The arrow at 182,11 goes from May to June; two clicks on the arrow at 12,11 reach April.
        Click(calendar,182,11);
        assertEquals(Calendar.JUNE,Field(calendar.getValue(),Calendar.MONTH));
        Click(calendar,12,11);
        Click(calendar,12,11);
        assertEquals(Calendar.APRIL,Field(calendar.getValue(),Calendar.MONTH));

        // Month combo.
        Click(calendar,110,11);
        JList<?> list = FindShowing(JList.class);
        // The pointer first hovers row 0, January, then clicks it.
        Move(list,20,list.getCellBounds(0,0).height / 2);
        Click(list,20,list.getCellBounds(0,0).height / 2);
        assertEquals(Calendar.JANUARY,Field(calendar.getValue(),Calendar.MONTH));

        // Year box.
        Click(calendar,140,11);
        CtrlKey(KeyEvent.VK_A);
        Type("2031");
        assertEquals(2031,Field(calendar.getValue(),Calendar.YEAR));
        // Month and year navigation raise no ValueChanged; only the day click and Today below do,
        // giving 2.
        assertEquals(0,changes.get());

        ClickDay(calendar,20);
        assertEquals(NewDate(2031,1,20),calendar.getValue());
        Click(calendar,12,153);
        assertEquals(Field(new Date(),Calendar.DAY_OF_YEAR),Field(calendar.getValue(),Calendar.DAY_OF_YEAR));
        assertEquals(2,changes.get());
        // Today moves the month combo and the year box too.
        assertEquals(Field(new Date(),Calendar.MONTH),Find(calendar,WComboBox.class).getSelectedIndex());
        assertEquals(Field(new Date(),Calendar.YEAR),(int)Find(calendar,WNumericEdit.class).getValue());

        // A shorter month chosen in the combo keeps the day inside it.
        Edt(() -> calendar.setValue(NewDate(2024,1,31)));
        Click(calendar,110,11);
        list = FindShowing(JList.class);
        int feb = list.getCellBounds(1,1).y + list.getCellBounds(1,1).height / 2;
        Move(list,20,feb);
        Click(list,20,feb);
        // 31 January with February chosen in leap year 2024 lands on the 29th, that month's last
        // day.
        assertEquals(NewDate(2024,2,29),calendar.getValue());
    }

    @Test
    public void DateTimeTypingAndCalendarPopup()
    {
        WDateTime edit = new WDateTime();
        edit.setValue(NewDate(2024,5,6));
        Show(edit,120,22);

        Click(edit,3,11);
        // Digits fill day, month and year in turn: 25032023 is 25 March 2023.
        Type("25032023");
        assertEquals(NewDate(2023,3,25),edit.getValue());

        // A digit that makes no real date is refused: day 00.
        Edt(() -> edit.setValue(NewDate(2024,3,5)));
        Click(edit,3,11);
        Type("00");
        assertEquals(NewDate(2024,3,5),edit.getValue());

        // A press inside the calendar, here on the year box's text, keeps the popup open.
        Click(edit,111,11);
        WCalendar calendar = FindShowing(WCalendar.class);
        Click(calendar,140,11);
        assertTrue(calendar.isShowing());
        ClickDay(calendar,15);
        assertEquals(NewDate(2024,3,15),edit.getValue());
        assertFalse(calendar.isShowing());
    }

    @Test
    public void ButtonEditButtonPlusKeyMaxLengthReadOnlyAndFlash()
    {
        WButtonEdit edit = new WButtonEdit();
        AtomicInteger clicks = new AtomicInteger();
        edit.addButtonClickedListener(e -> clicks.incrementAndGet());
        Show(edit,120,22);
        JTextField field = Find(edit,JTextField.class);

        // x 111 of the 120 px edit hits the button: one click event.
        Click(edit,111,11);
        assertEquals(1,clicks.get());
        Click(edit,20,11);
        // '+' raises the button click from the keyboard and is not inserted, so the text is ab and
        // the count 2.
        Type("ab+");
        assertEquals("ab",edit.getText());
        assertEquals(2,clicks.get());

        edit.setMaxLength(3);
        // With max length 3, c fits and d is refused.
        Type("cd");
        assertEquals("abc",edit.getText());
        Keys(KeyEvent.VK_BACK_SPACE);
        assertEquals("ab",edit.getText());

        Edt(() -> edit.setEditable(false));
        Type("x");
        // Not editable: typing and Backspace change nothing, but Left still moves the caret from 2
        // to 1.
        Keys(KeyEvent.VK_BACK_SPACE,KeyEvent.VK_LEFT);
        assertEquals("ab",edit.getText());
        assertEquals(1,field.getCaretPosition());

        Edt(() -> edit.FlashControl());
        // At 300 ms the field shows the style's flash colour instance; by 1600 ms it no longer
        // does.
        Robot().delay(300);
        assertSame(edit.getViewStyle().getFlashColor(),field.getBackground());
        Robot().delay(1300);
        assertNotSame(edit.getViewStyle().getFlashColor(),field.getBackground());
    }

    @Test
    public void ComboPopupChoosesByMouseAndKeys()
    {
        WComboBox combo = new WComboBox();
        combo.getItems().Add("Apple","a");
        combo.getItems().Add("Banana","b");
        combo.getItems().Add("Cherry","c");
        AtomicInteger changes = new AtomicInteger();
        combo.addSelectionChangedListener(e -> changes.incrementAndGet());
        Show(combo,120,22);

        Click(combo,111,11);
        JList<?> list = FindShowing(JList.class);
        int rowHeight = list.getCellBounds(0,0).height;
        // rowHeight + rowHeight / 2 is the middle of row 1, Banana.
        Move(list,20,rowHeight + rowHeight / 2);
        Click(list,20,rowHeight + rowHeight / 2);
        assertEquals("Banana",combo.getText());
        assertEquals(1,changes.get());
        assertFalse(list.isShowing());

        // A closed popup takes no keys.
        Keys(KeyEvent.VK_DOWN,KeyEvent.VK_ENTER);
        assertEquals("Banana",combo.getText());
        assertEquals(1,changes.get());

        Type("+");
        // '+' opens the popup. From Banana at index 1, Down reaches Cherry and stays on the last
        // item, Up returns to Banana, and Enter confirms it as the second change.
        Keys(KeyEvent.VK_DOWN,KeyEvent.VK_DOWN,KeyEvent.VK_DOWN,KeyEvent.VK_UP,KeyEvent.VK_ENTER);
        assertEquals("Banana",combo.getText());
        assertEquals(2,changes.get());
        Type("+");
        // Escape closes the popup, and the Down before it raises no change.
        Keys(KeyEvent.VK_DOWN,KeyEvent.VK_ESCAPE);
        assertNull(FindShowing(JList.class));
        assertEquals(2,changes.get());

        combo.SelectItemByTag("c");
        assertEquals("Cherry",combo.getText());
        combo.SelectItemByText("Apple");
        assertEquals(0,combo.getSelectedIndex());
        combo.setSelectedIndex(2);
        assertEquals("c",combo.getSelectedItem().getTag());
        // Selecting by tag, by text and by index each count: 2 + 3 = 5.
        assertEquals(5,changes.get());

        Edt(() -> combo.setEditable(false));
        Click(combo,20,11);
        Type("zz");
        assertEquals("Cherry",combo.getText());
    }

    @Test
    public void ColorPickerTextEnterChooserAndArgb()
    {
        WColorPicker picker = new WColorPicker();
        AtomicInteger typed = new AtomicInteger();
        picker.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent e){
                // Counts only ';' keys seen by a listener on the picker itself; both separators
                // typed into its text must reach it.
                typed.addAndGet(e.getKeyChar() == ';' ? 1 : 0);
            }
        });
        Show(picker,150,22);

        Click(picker,60,11);
        CtrlKey(KeyEvent.VK_A);
        Type("10;20;30");
        Keys(KeyEvent.VK_ENTER);
        assertEquals(new Color(10,20,30),picker.getColor());
        assertEquals(2,typed.get());

        CtrlKey(KeyEvent.VK_A);
        Type("1;2x");
        Keys(KeyEvent.VK_ENTER);
        // 1;2x is refused: the colour is unchanged and the text goes back to the last valid value.
        assertEquals(new Color(10,20,30),picker.getColor());
        assertEquals("10;20;30",Find(picker,JTextField.class).getText());

        // '+' opens a colour chooser dialog; Cancel leaves the colour as it was.
        Type("+");
        JDialog chooser = FindShowing(JDialog.class);
        assertNotNull(chooser);
        Click(FindButton(chooser,"Cancel"),5,5);
        assertFalse(chooser.isShowing());
        assertEquals(new Color(10,20,30),picker.getColor());

        picker.setColorArgb(0x80FF0000);
        assertEquals(0x80FF0000,picker.getColorArgb());
    }

    /**
     * Searches nested containers depth first and returns the first JButton whose text matches
     * exactly, or null.
     */
    private static JButton FindButton(java.awt.Container container,String text)
    {
        for(java.awt.Component c : container.getComponents()){
            if(c instanceof JButton && text.equals(((JButton)c).getText())){
                return (JButton)c;
            }
            if(c instanceof java.awt.Container){
                JButton found = FindButton((java.awt.Container)c,text);
                if(found != null){
                    return found;
                }
            }
        }
        return null;
    }
}
