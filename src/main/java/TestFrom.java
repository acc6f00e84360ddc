/*
 * Opens a 900 by 650 dialog showing a wctrl_Main control built from two image lists, one sized 36
 * by 36 and one 16 by 16, each holding one image loaded from the classpath.
 */
import RentaRia.UI.Controls.ImageList;
import RentaRia.UI.Controls.WText;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class TestFrom extends JDialog
{
	public static WText txt = null;

	public static void main(String[] args)
	{
		ImageList img = new ImageList(36,36);
		img.Add(Toolkit.getDefaultToolkit().getImage(TestFrom.class.getClassLoader().getResource("Images/inbox.gif")));

		ImageList imgs = new ImageList(16,16);
		imgs.Add(Toolkit.getDefaultToolkit().getImage(TestFrom.class.getClassLoader().getResource("Images/inboxs.gif")));
				
TestFrom frm = new TestFrom();
frm.getContentPane().setLayout(new BorderLayout());

frm.getContentPane().add(new wctrl_Main(img,imgs),BorderLayout.CENTER);

frm.setSize(900,650);
// Exits the process on close, because a dialog's default close action only hides it and would
// leave the program running.
frm.addWindowListener(new WindowAdapter()
{
	public void windowClosing(WindowEvent e)
	{
		System.exit(0);
	}
});
frm.setVisible(true);
frm.setTitle("");
	}

}
