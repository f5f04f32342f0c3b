/*
 * Abstract holder of one public int array whose elements any caller could overwrite.
 */
package app.res;

public abstract class AttrIds {
    // Styleable attribute ids.
    public static final int[] attrIds = {16842948, 16842993, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903236, 2130903349, 2130903375, 2130903381};
}
