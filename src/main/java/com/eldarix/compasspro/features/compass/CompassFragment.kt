/*
 * Shows the skin whose drawable name is saved under "Name" in the "Compass" preferences, with
 * ic_main_compass as the default. getIdentifier turns that name into a drawable id and gives 0
 * when no drawable has that name.
 */
package com.eldarix.compasspro.features.compass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.eldarix.compasspro.Application
import com.eldarix.compasspro.R
import com.eldarix.compasspro.databinding.FragmentCompassBinding
import com.eldarix.compasspro.viewmodels.CompassViewModel

/** The compass screen: shows the saved skin; tapping it opens the skin picker. */
class CompassFragment : Fragment() {
    private lateinit var binding: FragmentCompassBinding
    /**
     * The model is scoped to the activity, so any fragment of the same activity that posts to
     * refreshCompass makes this screen reload the saved skin.
     */
    private val viewModel: CompassViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_compass, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showCompass()
        binding.ivCompass.setOnClickListener {
            findNavController().navigate(R.id.action_compass_to_custom)
        }
        // A new observer also gets any value already set, so showCompass may run twice;
        // viewLifecycleOwner ends delivery when the view is destroyed.
        viewModel.refreshCompass.observe(viewLifecycleOwner) { showCompass() }
    }

    private fun showCompass() {
        val name = Application.prefHelper.pref(requireContext(), "Compass").getString("Name", "ic_main_compass")
        binding.ivCompass.setImageResource(resources.getIdentifier(name, "drawable", requireContext().packageName))
    }
}
