/*
 * Empty marker class; the Android data binding annotation processor reads its BindingBuildInfo
 * annotation.
 */
package app.reward.core;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
