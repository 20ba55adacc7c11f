// Stand-in for the infrared library (not served under this name): the unit of a pattern's on/off durations.
package com.infrared.lib.signal;

public enum PatternType {
    Cycles,
    Microseconds
}
