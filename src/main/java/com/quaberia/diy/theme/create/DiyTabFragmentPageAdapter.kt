/*
 * Supplies the editor's tab fragments to a ViewPager2, with an effect tab only when
 * EffectLauncher.isSupported() is true. Without that tab the count drops from 4 to 3 and the sound
 * tab moves to position 2. Every fragment it creates is registered with the shared
 * ResChangedListener.
 */
package com.quaberia.diy.theme.create

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.effect.EffectLauncher
import com.quaberia.diy.theme.res.ResChangedListener
import com.quaberia.diy.theme.res.bg.DiyBackgroundFragment
import com.quaberia.diy.theme.res.button.DiyButtonFragment
import com.quaberia.diy.theme.res.effect.DiyEffectFragment
import com.quaberia.diy.theme.res.font.DiyFontFragment
import com.quaberia.diy.theme.res.sound.DiySoundFragment

class DiyTabFragmentPageAdapter(
    fragmentActivity: FragmentActivity,
    private val changedListener: ResChangedListener
) : FragmentStateAdapter(fragmentActivity) {
    companion object {
        private const val ALL_COUNT = 4
    }

    /**
     * Read once at construction, so the item count and the tab positions stay consistent for this
     * adapter's lifetime.
     */
    private val hasEffectSwitchOn = EffectLauncher.isSupported()

    override fun getItemCount(): Int {
        return if (hasEffectSwitchOn) {
            ALL_COUNT
        } else {
            ALL_COUNT - 1
        }
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> {
                DiyButtonFragment.newInstance()
            }
            1 -> {
                DiyFontFragment.newInstance()
            }
            2 -> {
                if (hasEffectSwitchOn) {
                    DiyEffectFragment.newInstance()
                } else {
                    DiySoundFragment.newInstance()
                }
            }
            3 -> {
                DiySoundFragment.newInstance()
            }
            else -> {
                // Any position beyond 3 falls back to the background fragment.
                DiyBackgroundFragment.newInstance()
            }
        }
        fragment.registerResChangedListener(changedListener)
        return fragment
    }

    // Without the effect tab, position 2 holds the sound tab
    fun getDiyResType(themeType: Int): Int {
        // Only theme type 2 is remapped: it becomes 2 when the effect tab exists and 3 otherwise.
        // Every other type is returned unchanged.
        return if (themeType == 2) {
            if (hasEffectSwitchOn) 2 else 3
        } else {
            themeType
        }
    }
}
