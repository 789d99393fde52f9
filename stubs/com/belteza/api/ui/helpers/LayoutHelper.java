// Stand-in for the Belteza host's layout helper: this stand-in has no main window.
package com.belteza.api.ui.helpers;

import javax.swing.JFrame;

public class LayoutHelper {

    public static JFrame getMainFrame() { return null; }
}
