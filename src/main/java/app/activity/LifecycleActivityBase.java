/*
 * Abstract activity base that combines ActivityBase with five interfaces and declares no members
 * of its own.
 */
package app.activity;

import androidx.lifecycle.J_2;
import androidx.lifecycle.f_2;
import androidx.lifecycle.k_2;

import app.compat.ActivityBase;

import app.activity.e_2;

public abstract class LifecycleActivityBase extends ActivityBase implements k_2, J_2, f_2, V2.f_2, e_2 {
}
