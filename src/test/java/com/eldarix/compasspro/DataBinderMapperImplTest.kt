/*
 * Checks the app module's layout-to-binding mapping under Robolectric. It goes through
 * DataBindingUtil, which reaches the mapper via androidx.databinding.DataBinderMapperImpl, and
 * also calls the mapper directly for binder lookup, layout ids and BR names.
 */
package com.eldarix.compasspro

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.eldarix.compasspro.databinding.DialogLocationBindingImpl
import com.eldarix.compasspro.databinding.FragmentCompassBindingImpl
import com.eldarix.compasspro.databinding.FragmentCustomCompassBindingImpl
import com.eldarix.compasspro.databinding.FragmentIntroBindingImpl
import com.eldarix.compasspro.databinding.FragmentManualBindingImpl
import com.eldarix.compasspro.databinding.FragmentMapBindingImpl
import com.eldarix.compasspro.databinding.ItemCustomCompassBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    /**
     * This is the app package's own mapper, the one androidx.databinding.DataBinderMapperImpl
     * adds.
     */
    private val mapper = DataBinderMapperImpl()

    @Test
    fun dataBindingUtilInflatesEachLayoutToItsBindingImpl() {
        // Each of the seven layouts is inflated with no parent and must come back as exactly its
        // Impl class, not just the abstract binding type.
        val inflater = LayoutInflater.from(Stores.context)
        mapOf(
            R.layout.dialog_location to DialogLocationBindingImpl::class.java,
            R.layout.fragment_compass to FragmentCompassBindingImpl::class.java,
            R.layout.fragment_custom_compass to FragmentCustomCompassBindingImpl::class.java,
            R.layout.fragment_intro to FragmentIntroBindingImpl::class.java,
            R.layout.fragment_manual to FragmentManualBindingImpl::class.java,
            R.layout.fragment_map to FragmentMapBindingImpl::class.java,
            R.layout.item_custom_compass to ItemCustomCompassBindingImpl::class.java
        ).forEach { (layout, impl) ->
            assertEquals(impl, DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, layout, null, false).javaClass)
        }
    }

    @Test
    fun anotherLayoutsTagThrowsAndUnknownLayoutsGiveNull() {
        // The view carries fragment_map's layout tag, so asking for fragment_intro's binding must
        // throw IllegalArgumentException, while activity_main, a layout the mapper does not know,
        // must give null.
        val view = FrameLayout(Stores.context).apply { tag = "layout/fragment_map_0" }

        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, R.layout.fragment_intro) }
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_main))
    }

    @Test
    fun layoutIdsAndBrNamesAnswerForKnownKeysOnly() {
        // A layout tag key needs its "_0" suffix, and the bare name maps to 0. BR ids convert back
        // to their names, and an unknown id such as 99 gives null.
        assertEquals(R.layout.fragment_custom_compass, mapper.getLayoutId("layout/fragment_custom_compass_0"))
        assertEquals(0, mapper.getLayoutId("layout/fragment_custom_compass"))
        assertEquals("listener", mapper.convertBrIdToString(BR.listener))
        assertEquals("customCompass", mapper.convertBrIdToString(BR.customCompass))
        assertNull(mapper.convertBrIdToString(99))
    }
}
