/*
 * Holds the item that BriteNixChildActivity passes in, on top of BritenixDetailViewModel, and
 * builds the tracking specs the activity sends.
 */
package com.bralerix.app.detail.britenix.child

import com.bralerix.app.detail.britenix.BritenixDetailViewModel
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import app.britenix.BritenixType
import app.track.TrackSpecs

class KaoMjiChildViewModel : BritenixDetailViewModel() {

    var pageName: String = ""

    /**
     * initResType runs before the item is stored; a null item is still stored but skips
     * refreshLockStatus.
     */
    fun attachItem(item: BritenixViewItem?, resType: Int) {
        initResType(resType)
        innerDetailItem.value = item
        item?.let {
            refreshLockStatus(it)
        }
    }

    /**
     * Missing item fields become empty strings, and target and tp are always "0".
     */
    fun buildLetterTrack(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        val item = innerDetailItem.value
        spec.type = BritenixType.typeName(item?.britenixType)
        spec.title = item?.title ?: ""
        spec.key = item?.key ?: ""
        spec.unlockList = TrackSpecs.lockTag(item?.lock)
        spec.target = "0"
        spec.tp = "0"
        return spec
    }
}
