package app.actions;

import java.util.ArrayList;

/**
 * The list type of the database's query results (Kotlin's list builder in the original): a plain
 * ArrayList of rows, filled by one query and then only read.
 */
public class ProductList extends ArrayList<Object> {
}
