/*
 * Single-method callback contract: invoke takes no arguments, returns nothing.
 */
package unnamed;

interface Action {

    void invoke();
}
