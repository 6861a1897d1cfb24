/*
 * Shows six tappable images, each of which opens its own activity for creating a code of one kind.
 * ButterKnife fills the image fields and wires the click methods after the layout is inflated, and
 * the returned Unbinder is kept so the same bindings can be released when the view is destroyed.
 * No state is shared between the handlers; each one only builds an explicit intent and starts it.
 */
package com.briravik.qrbarcodescannerandcreator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.dashboard.EmailActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.MessageActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.MyQRActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.PhoneActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.TextActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.URLActivity;

public class QRCodeFragment extends Fragment {
    private Unbinder unbinder;

    public QRCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Left package-private so the binding class can assign these fields directly; they hold views
     * only between onCreateView and onDestroyView.
     */
    @BindView(R.id.iv_my_qr)
    ImageView myQR;
    @BindView(R.id.iv_url)
    ImageView UrlQR;
    @BindView(R.id.iv_text)
    ImageView textQR;
    @BindView(R.id.iv_message)
    ImageView messageQR;
    @BindView(R.id.iv_email)
    ImageView emailQR;
    @BindView(R.id.iv_phone)
    ImageView phoneQR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);
        // Binding must come after inflation, since it searches this view tree for the ids; the
        // Unbinder is stored for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and click listeners so the fragment does not keep a destroyed
        // view tree; this relies on onCreateView having set unbinder first.
        unbinder.unbind();
    }

    /**
     * The click handlers all follow one pattern and need the fragment to be attached, as both the
     * intent's context and the start call go through getActivity().
     */
    @OnClick(R.id.iv_my_qr)
    public void onClickMyQR() {
        Intent intent = new Intent(getActivity(), MyQRActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_url)
    public void onClickURL() {
        Intent intent = new Intent(getActivity(), URLActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_email)
    public void onClickEmail() {
        Intent intent = new Intent(getActivity(), EmailActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_phone)
    public void onClickPhone() {
        Intent intent = new Intent(getActivity(), PhoneActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_message)
    public void onClickSMS() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_text)
    public void onClickText() {
        Intent intent = new Intent(getActivity(), TextActivity.class);
        getActivity().startActivity(intent);
    }
}
