package com.bralerix.app.data.model.cache;

import app.britenix.BritenixPageCategory;
import app.britenix.BritenixType;

import app.data.source.BritenixRepository;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

/**
 * Cache keyed by BritenixType. Each type maps to the type string passed to the loader.
 */
public final class BritenixCachedManager extends ModelCacheManager<BritenixType, BritenixPageCategory> {

    public static final BritenixCachedManager INSTANCE = new BritenixCachedManager();

    private BritenixCachedManager() {
        super(null);
    }

    @Override
    public Object fetchData(BritenixType key, Continuation<? super BritenixPageCategory> cont) {
        String type;
        switch (key) {
            case BRITENIX:
                type = "britenix";
                break;

            case TEXT_ART:
                type = "textart";
                break;

            case QUOTE:
                type = "quote";
                break;
            default:
                // Adding a BritenixType without a case here makes fetchData throw at runtime.
                throw new NoWhenBranchMatchedException();
        }

        // BRITENIX returns a value at once without using cont. The other types go through the
        // repository.
        if (key == BritenixType.BRITENIX) {
            // Britenix pages are built locally instead of being fetched
            return new BritenixPageCategory(
                    key,
                    type,
                    "britenix_v2"
            );
        }
        return BritenixRepository.INSTANCE.getOnlineBritenixCategory(key, type, cont);
    }
}
