/*
 * Callback that receives a selected FilterFreeGoods item.
 */
package unnamed;

import ir.quatenex.dataobject.FilterFreeGoods;

public interface FilterListener {
    void onFilterSelected(FilterFreeGoods item);
}
