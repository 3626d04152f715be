/*
 * Abstract platform Activity subclass implementing k_2, with no members of its own.
 */
package app.compat;

import android.app.Activity;

import androidx.lifecycle.k_2;

public abstract class ActivityBase extends Activity implements k_2 {
}
