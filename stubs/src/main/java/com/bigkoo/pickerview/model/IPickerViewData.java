// Stand-in for PickerView 3.x (not served by a registry): a small option picker written for this
// app; only what the app calls.
package com.bigkoo.pickerview.model;

/**
 * An item that names itself in the picker.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
