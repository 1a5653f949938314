package app.core.base.common.layer;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.fragment.HomeTwoFragment;

import org.litepal.crud.DataSupport;

import java.util.List;

import app.adapter.SymptomListAdapter;
import app.util.DateUtil;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Fills the add-symptoms layer with the selected day's record; its add button opens the record
 * screen for that day.
 */
public class SymptomLayerBinder implements LayerManager.IDataBinder {
    public final HomeTwoFragment fragment;

    public SymptomLayerBinder(HomeTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        TextView date = anyLayer.getView(R.id.tv_add_symptoms_date);
        date.setText(DateUtil.formatFullDate(fragment.selectedDate));
        RecyclerView rv = anyLayer.getView(R.id.rc_add_symptoms);
        // Only the first record of the day is listed; without one the list stays empty.
        List<SymptomBean> list = DataSupport.where("date=?", fragment.selectedDate).find(SymptomBean.class);
        if (list != null && list.size() != 0) {
            fragment.fillSymptomItems(list.get(0));
            rv.setLayoutManager(new LinearLayoutManager(fragment.requireActivity()));
            fragment.symptomAdapter = new SymptomListAdapter(fragment.requireActivity(), fragment.cachedDayItems);
            rv.setAdapter(fragment.symptomAdapter);
        }
        anyLayer.getView(R.id.iv_add_symptoms).setOnClickListener(v -> fragment.openRecordActivity());
    }
}
