// Stand-in application server (not the maker's): the operations on list views: view descriptors, layouts and rows computed from the store.
package standin.appserver;

import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.elements.ZCILVector;

/**
 * The descriptors are ViewTable's. A user's saved layout is a ViewLayoutData keyed by its
 * ViewLayoutPK; create-view-layout gives it a new layout id. A missing layout is error 150, a view
 * without a descriptor error 145.
 */
final class ViewOps {
    static void register() {
        Store store = Store.get();
        Dispatcher.register("get-all-view-descs-data", c -> new ZCILVector("view-desc-data-set", ViewTable.descs()));
        Dispatcher.register("get-view-layout-data", c -> store.get(ViewLayoutData.class, c.arg(0), 150));
        Dispatcher.register("create-view-layout", c -> {
            ViewLayoutData sent = c.arg(0);
            ViewLayoutPK pk = new ViewLayoutPK(sent.getPK().getUserPK(), sent.getPK().getViewDescPK(), store.nextId());
            store.put(new ViewLayoutData(pk, sent.getStartRow(), sent.getWindowSize(), sent.getColumns()));
            return pk;
        });
        Dispatcher.register("set-view-layout-data", c -> {
            ViewLayoutData sent = c.arg(0);
            store.get(ViewLayoutData.class, sent.getPK(), 150);
            store.put(sent);
            return null;
        });
        Dispatcher.register("remove-view-layout", c -> {
            store.get(ViewLayoutData.class, c.arg(0), 150);
            store.remove(ViewLayoutData.class, c.arg(0));
            return null;
        });
        Dispatcher.register("get-view-data-for-layout", c -> view(c.arg(0)).data(c.arg(0), null));
        Dispatcher.register("get-subnets-view-data-for-layout", c -> view(c.arg(0)).data(c.arg(0), c.arg(1)));
    }

    @SuppressWarnings("unchecked")
    private static ViewTable.View<Object> view(ViewLayoutData layout) throws Failure {
        ViewTable.View<?> view = ViewTable.get(layout.getPK().getViewID());
        if (view == null)
            throw new Failure(145, "view " + layout.getPK().getViewID() + " has no descriptor", String.valueOf(layout.getPK().getViewID()));
        return (ViewTable.View<Object>) view;
    }

    private ViewOps() {
    }
}
