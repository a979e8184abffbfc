// Stand-in for florent37 SingleDateAndTimePicker's DateHelper (not on Maven Central): the current
// date that the picker's limits start from.
package com.github.florent37.singledateandtimepicker;

import java.util.Date;

public class DateHelper {
    public Date today() {
        return new Date();
    }
}
