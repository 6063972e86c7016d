package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Shows the stroke order of the character passed in the CHAR extra, as an SVG loaded into a
 * WebView.
 */
public class StrokeActivity extends AppCompatActivity {

    public String character;
    public StrokeActivity self;
    public String cacheDir;
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke);
        setTitle("Stroke order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the Intent that is used to load this activity
        Intent intent = getIntent();
        // Get the actual data associated with the key
        character = intent.getStringExtra("CHAR");

        webView = findViewById(R.id.wv_browser);
        self = this;
        // All SVG and zip paths are built under this absolute cache path.
        cacheDir = getCacheDir().getAbsolutePath();
        showStrokeAnimation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stroke_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_animate:
                // Animate stroke order
                showStrokeAnimation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Collects plain files below dir at any depth; directories themselves are not added.
     */
    public final List<File> listFilesRecursively(File dir)
    {
        List<File> results = new ArrayList<>();
        for(File f : dir.listFiles()) {
            if(f.isDirectory()) {
                results.addAll(listFilesRecursively(f));
            }
            else {
                results.add(f);
            }
        }
        return results;
    }

    public final void showStrokeAnimation(){
        // CHAR must be non-empty. Only its first code point is used, and a surrogate pair yields
        // one number, e.g. "中" gives 20013 and the file 20013.svg.
        int code = character.codePointAt(0);

        // use the svg from the cache folder, extracting it first from the zip copied out of the assets if missing
        String svgFolder = cacheDir + "/svgs";
        String svgFile = Integer.toString(code) + ".svg";
        String svgFilename =  svgFolder + "/" + svgFile;
        File svgFilePath = new File(svgFilename);
        // Once the SVG has been extracted, it is reused without opening the zip.
        if(!svgFilePath.exists()) {
            // file not in cache
            String svgZipFile = cacheDir + "/svgs.zip";
            // if zip not in cache, copy it from the assets
            File zipFilePath = new File(svgZipFile);
            // The zip is copied out of the assets only once; later misses extract from this cached
            // copy.
            if(!zipFilePath.exists()) {
                File file = null;
                try{
                    // load zip of svgs from assets to a local cache directory,
                    InputStream stream = self.getAssets().open("svgs.zip");
                    stream.toString();
                    file = null;
                    String filename = cacheDir + "/svgs.zip";
                    try {
                        file = new File(filename);
                        OutputStream output = new FileOutputStream(file);
                        byte[] buffer = new byte[1024]; // Adjust if you want
                        int bytesRead;
                        // The copy stops when read returns -1 at end of stream, or 0.
                        while ((bytesRead = stream.read(buffer)) > 0) {
                            output.write(buffer, 0, bytesRead);
                        }
                        output.close();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so the next call copies the zip again.
                        file.delete();
                    }

                    file.getAbsolutePath();
                    file.length();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // if file not extracted
            try {
                // open the zip file
                ZipFile zipArchive = new ZipFile(svgZipFile);
                zipArchive.isEncrypted();

                // extract file
                String entryPath = "svgs/" + svgFile;
                zipArchive.extractFile(entryPath, cacheDir);
            } catch (ZipException e) {
                e.printStackTrace();
            }

        }

        String url = "file:///" + svgFilename;
        webView.loadUrl(url);


        // list cache files for debugging
        for(File f : self.listFilesRecursively(self.getCacheDir()))
        {
            f.getName();
            f.length();
            f.getAbsolutePath();
        }
    }
}
