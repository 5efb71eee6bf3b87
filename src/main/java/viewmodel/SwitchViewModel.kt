/*
 * Holds a mutable boolean flag and a SingleLiveEvent of Boolean for observers.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.shorts.SingleLiveEvent

class SwitchViewModel : ViewModel() {

    var flag = false
    val stateLiveData = SingleLiveEvent<Boolean>()

}
