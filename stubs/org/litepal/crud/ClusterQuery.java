// Stand-in for LitePal 1.x's ClusterQuery: the where/order chain that ends in find(modelClass).
package org.litepal.crud;

import java.util.List;

/**
 * LitePal's version also has select, limit, offset and count.
 */
public class ClusterQuery {
    private String[] conditions;
    private String order;

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.clause(conditions), DataSupport.clauseArgs(conditions), order, null);
    }
}
