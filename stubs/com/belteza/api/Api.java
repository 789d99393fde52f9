// Stand-in for the Belteza host's Api.
package com.belteza.api;

import java.awt.Image;

import javax.swing.ImageIcon;

public class Api {

    public static ImageIcon resizeIcon(ImageIcon icon, int size) { return new ImageIcon(icon.getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH)); }
}
