/*
 * Shows a checklist of point-of-interest categories for one section type and, on confirmation,
 * swaps itself for the point-of-interest list of that type. onStart reads the "type" argument,
 * titles the header, starts a WebServiceTask around OperationCategoryFilterPoi and wires the
 * choose button. When the task reports back, the listener fills a CategoryFilterAdapter from
 * CategoryPoiViewModel.getCategoryPoiList(). Each checkbox toggle calls setfiltered or
 * desetfiltered on CategoryPoiViewModel, so that object holds both the displayed list and the
 * selection state.
 */
package com.zalrator.point_of_interests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrator.Pois2.Data.CategoryPoiViewModel
import com.zalrator.data.municipality.ObjMenu
import com.zalrator.data.pois.CategoryPoi
import com.zalrator.municipium.R
import com.zalrator.network.webservice.WebServiceTask
import com.zalrator.point_of_interests.adapter.CategoryFilterAdapter
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.ws.OperationCategoryFilterPoi

class PointOfInterestsFilterCategoryFragment : Fragment() {
    /**
     * Stays "" when there are no arguments; the header is then left alone, but the empty type is
     * still sent with the request and the button's bundle.
     */
    var type : String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_point_of_interests_filter_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, activity, false)

        return view
    }
/**
 * Runs on every start, so coming back to this fragment re-reads the argument, sends the request
 * again and re-wires the button.
 */
override fun onStart() {
    super.onStart()
    //recuper l'argomento type dal bundle
    if (arguments != null) {
        // The !! throws if a bundle exists but has no "type" string.
        type = requireArguments().getString("type")!!
        //permette di mettere il titolo
        if (type != "") {
            val txt_nome_sezione = requireView().findViewById<TextView>(R.id.txt_nome_sezione)
            txt_nome_sezione.text = ObjMenu.convertNameForHeaderDms(type, requireContext())
        }
    }

    requestCategoryPoiFilter(type)

    requireView().findViewById<AppCompatButton>(R.id.btnChoose).setOnClickListener {
        val fragment: Fragment = PointOfInterestListFragment()
        val fragmentManager = fragmentManager
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        val bundle = Bundle()
        bundle.putString("type", type)
        fragment.arguments = bundle
        // replace with no back stack entry removes this screen for good, so Back does not return
        // to the filter.
        fragmentTransaction.replace(R.id.frame_container_view, fragment)
        fragmentTransaction.commit()
    }
}

    private fun requestCategoryPoiFilter(type : String) {

        val listenerTask = OperationCategoryFilterPoi(type, requireContext())

        val task = WebServiceTask(listenerTask,requireContext())
        task.setWebServiceTaskListener { result ->
            if (!isAdded || view == null) return@setWebServiceTaskListener

            requireView().findViewById<RecyclerView>(R.id.recyclerCategory).layoutManager = LinearLayoutManager(requireContext())

            val adapter = CategoryFilterAdapter(
                activity,
                (requireView().findViewById(R.id.empityRec) as TextView),
                { item ->
                },
                { item: CategoryPoi, isChecked ->
                    if (item.isCheck) CategoryPoiViewModel.desetfiltered(item.id.toString(), item.getName()) else CategoryPoiViewModel.setfiltered(
                        item.id.toString(),
                        item.getName()
                    )
                })
             // The rows come from CategoryPoiViewModel, not from the task's result value.
             adapter.swapData(CategoryPoiViewModel.getCategoryPoiList())
            requireView().findViewById<RecyclerView>(R.id.recyclerCategory).adapter = adapter
        }

        task.execute()

    }


}
