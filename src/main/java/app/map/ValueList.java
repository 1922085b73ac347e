package app.map;

import java.util.ArrayList;

/** The values of a map object, in the order of its line. */
public class ValueList extends ArrayList<ValueEntry> {
}
