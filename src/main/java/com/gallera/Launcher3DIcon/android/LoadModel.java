/*
 * Draws a paged 3D grid of app icons over the wallpaper with libGDX and turns touch gestures into
 * launching, rotating, paging, dragging and uninstalling. create sets up the camera, lights,
 * wallpaper texture and input, then queues four models. render polls the AssetManager and calls
 * doneLoading, which builds one GameObject and one AnimationController per icon, plus
 * page-indicator dots and two trash-can objects. Touch handlers share static state (pageIndex,
 * drag_angle, animationRunning) with dragRollBack, which runs on its own thread and moves the
 * block transforms under a lock on blocks that render also takes. Frames are drawn on demand, and
 * continuous rendering is switched on only while an animation or an edit drag is running.
 */
package com.gallera.Launcher3DIcon.android;

import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

import java.util.List;

/**
 * Receives both raw input, as an InputAdapter, and gestures; create puts a GestureDetector
 * wrapping this object ahead of it in one InputMultiplexer.
 */
class LoadModel extends InputAdapter implements ApplicationListener, GestureDetector.GestureListener{

    static final String TAG = "AndroidLauncher";
    public static Texture texture_wallpaper;
    public static boolean sWallPaperUpdate = false; //true時表示背景圖片需更新，於resume執行
    public static boolean sAppUpdate = false; //true時表示APP內容需更新，於resume執行

    private static final int PAGE_MAX = 4; //最後一頁的頁碼

    private static boolean pageChange = false;
    /**
     * The pixel distance is used directly as degrees, so a 15-pixel horizontal move turns every
     * block 15 degrees about Y.
     */
    private static int drag_angle = 0; //紀錄手指滑動時移動的角度累加

    private static boolean animationRunning = false; //紀錄動畫是否正在運作，運作中禁止操作
    private static int pageIndex = 0; //記錄目前頁面，0~PAGE_MAX

    public ModelBatch modelBatch;
    public Environment environment;
    public OrthographicCamera cam;
    public CameraInputController camController;
    public AssetManager assets;
    /**
     * Entry i drives block i, because doneLoading adds a controller right after each block.
     */
    public Array<AnimationController> animationControllers = new Array<AnimationController>();
    public boolean loading;
    public Array<ModelInstance> instances = new Array<ModelInstance>();
    protected Array<GameObject> blocks = new Array<GameObject>(); //全icon_3D物件
    protected Array<GameObject> spheres = new Array<GameObject>(); //底端的點點
    protected GameObject garbage = null; //垃圾桶
    protected GameObject garbage_red = null; //變紅的垃圾桶
    private boolean isRedGarbage = false; //紀錄垃圾桶是否變紅

    private Array<GameObject> currentPageInstances = new Array<GameObject>();
    private Vector3 position = new Vector3();
    private int selected = -1, selecting = -1;
    private int old_point_x = -1; //暫存上一次觸碰的位置X
    private int old_point_y = -1; //暫存上一次觸碰的位置Y
    private boolean isDrag = false; //記錄是否有執行拖拉動作
    private boolean isLongpress = false; //記錄是否有執行長壓動作，把短時間內重複呼叫longPress()規避那一瞬間
    private boolean isEditStatus = false; //記錄是否屬於編輯模式(長壓圖示後)
    private int selectedModel = -1; //記錄手指點到哪個block_model
    /**
     * During a drag it is swapped with the slot of each icon the dragged one covers, so it tracks
     * where the dropped icon will land; touchUp sets it to -10000 so it matches no grid cell.
     */
    private Vector2 empty_position = new Vector2(); //被拖曳圖示原本所在的空位
    private int fling = 0;

    Pixmap pixmap; //背景圖片
    SpriteBatch spriteBatch; //背景專用2D繪圖套組

    private Array<Texture> iconTextures = new Array<Texture>(); //各圖示的貼圖，重建或結束時釋放
    private Material originalMaterial; //紀錄被選取模型的原始材質
    private Material selectionMaterial; //被選取模型所使用的材質
    private float recordAngle = 0f; //紀錄旋轉角度

    public void setAngleRecord(float angl){
        this.recordAngle = angl;
    }
    public float getAngleRecord(){
        return this.recordAngle;
    }

    @Override
    public void create() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        Log.d(TAG, "environment start");
        modelBatch = new ModelBatch();

        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
        environment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -1f, -1f));

        Log.d(TAG, "Gdx.graphics.getWidth() = "+Gdx.graphics.getWidth());
        Log.d(TAG, "Gdx.graphics.getHeight() = "+Gdx.graphics.getHeight());

        //圖形顯示寬度為8格
        cam = new OrthographicCamera(8, 8f * h / w);
        // The camera sits 7 units in front of the origin on +Z, looking at the XY plane where the
        // icons lie. On a 1080x1920 screen the orthographic view spans 8 by about 14.2 units.
        cam.position.set(0, 0, 7);
        cam.lookAt(0, 0, 0);
        cam.near = 0;
        cam.far = 100f;
        cam.update();

        camController = new CameraInputController(cam);
        spriteBatch = new SpriteBatch();
        // The Android wallpaper bitmap is turned into a Pixmap only to upload it as a texture, so
        // the Pixmap is disposed right after the Texture is made.
        Pixmap wallPaperPixmap = HelpUtility.BitmapToPixmap(HelpUtility.getWallPaper(AndroidLauncher.context));
        texture_wallpaper = new Texture(wallPaperPixmap);
        wallPaperPixmap.dispose();

        // The GestureDetector comes first; when a gesture callback returns false, the event goes
        // on to this object's own touch methods.
        InputMultiplexer multiplexer = new InputMultiplexer(
                new GestureDetector(this), this);
        Gdx.input.setInputProcessor(multiplexer);

        Log.d(TAG, "AssetManager info end");

        // Loading is asynchronous: the loading flag makes render call assets.update() each frame
        // until all four models are ready.
        assets = new AssetManager();
        assets.load("icon/baimo04/garbage2.g3db", Model.class);
        assets.load("icon/baimo04/garbage_red.g3db", Model.class);
        assets.load("icon/baimo04/my_baimo.g3db", Model.class);
        assets.load("icon/baimo04/sphere.g3db", Model.class);
        Log.d(TAG, "AssetManager info end");
        loading = true;
        Log.d(TAG, "environment end");
    }
    /**
     * 初始化全3D物件、建立圖案物件
     * **/
    private void doneLoading() {
        /** 清空所有圖示物件 **/
        while(blocks.size > 0){
            blocks.clear();
        }
        spheres.clear();
        animationControllers.clear();
        // Each build makes one Texture per icon, so textures from the previous build are freed
        // before new ones are created.
        for (Texture texture : iconTextures) texture.dispose();
        iconTextures.clear();
        // The blocks are rebuilt at their page-0 positions and the dots with the first one
        // enlarged, so the page index must start over too.
        pageIndex = 0;
        Log.d(TAG, "doneLoading() start");
        Model model = assets.get("icon/baimo04/my_baimo.g3db", Model.class);
        Model model_sphere = assets.get("icon/baimo04/sphere.g3db", Model.class);
        Model model_garbage = assets.get("icon/baimo04/garbage2.g3db", Model.class);
        Model model_garbage_red = assets.get("icon/baimo04/garbage_red.g3db", Model.class);
        // The icon face is the first part of the second child of the model's first node. A second
        // part shares its mesh with an empty material, and that material's diffuse texture is
        // replaced before each GameObject is built.
        NodePart mesh = model.nodes.get(0).getChild(1).parts.get(0);

        NodePart selection = new NodePart(mesh.meshPart, new Material());
        model.nodes.get(0).getChild(1).parts.add(selection); //圖示貼圖所使用的材質

        // key_name indexes the icon list, next_x numbers columns across all pages (0 to 19), and
        // height numbers rows within a column.
        int key_name = 0;
        int next_x = 0;
        int index = 0;
        // Builds pages 0 to PAGE_MAX. Each has 4 columns (x = -3, -1, 1, 3, shifted by 8 per
        // page) and 6 rows (z = 4.5, 2.7, 0.9, -0.9, -2.7, -4.5), so 24 icons per page. Filling
        // stops when key_name reaches the icon list size.
        for(int y = 0; y <= PAGE_MAX; y++) { //直線(具有頁碼)
            // Five pages of 24 slots hold at most 120 icons; list entries past index 119 get no
            // block.
            for (float x = -3; x <= 3; x += 2, next_x++) { //橫線(每頁4個)
                int height = 0; //回到頂端
                for(float z = 4.5f; z >= -5f && key_name != AndroidLauncher.avilable_package_icon.size(); z-=1.8f) { //鉛直線 & key_name自己控制儲存到第幾個
                    Pixmap temp_pixmap = AndroidLauncher.avilable_package_icon.get(key_name++);
                    Texture texture_icon = new Texture(temp_pixmap);
                    iconTextures.add(texture_icon);
                    selection.material.set(TextureAttribute.createDiffuse(texture_icon));
                    Log.d(TAG, "new instances start"+key_name);
                    GameObject obj = new GameObject(model,true, next_x, height++);
                    Log.d(TAG, "new instances end");
                    // Page y is shifted by 8 units, the camera width, so the column at x=1 on page
                    // 2 sits at x=17. The same position goes to set_position because the rest of
                    // the class reads positions through the getters, not from the matrix.
                    obj.transform.setToTranslation(x+8*y, z, 0);
                    obj.set_position(x+8*y, z, 0);
                    blocks.add(obj);

                    AnimationController controller = new AnimationController(obj);
                    // A loop count of -1 makes libGDX repeat the animation indefinitely; it only
                    // advances while render updates the selected icon in edit mode.
                    controller.setAnimation("Take 001", -1, new AnimationController.AnimationListener() {
                        @Override
                        public void onEnd(AnimationController.AnimationDesc animation) {
                            Gdx.graphics.setContinuousRendering(false);
                        }
                        @Override
                        public void onLoop(AnimationController.AnimationDesc animation) {
                        }
                    });
                    animationControllers.add(controller);
                }
            }
        }
        // Every block now holds its own copy of the icon part, so the shared model drops it and a
        // rebuild starts from the model as loaded.
        model.nodes.get(0).getChild(1).parts.removeValue(selection, true);

        // Dots spaced 0.4 apart, one per page, sit centred below the grid at y = -5.6.
        for(float x=-0.8f; x<=0.8f; x+=0.4f) {
            GameObject obj = new GameObject(model_sphere,true, 0,0);
            obj.transform.setToTranslation(x, -5.6f, 0);
            obj.set_position(x, -5.6f, 0);
            spheres.add(obj);
        }

        // The first dot is enlarged to mark page 0. set_scale records the factor so FlingAnimation
        // can later tell which dot is enlarged.
        if(spheres.size>0){
            spheres.get(0).transform.scale(1.3f, 1.3f, 1.3f);
            spheres.get(0).set_scale(1.3f, 1.3f, 1.3f);
        }

        // Both trash cans sit at the same spot above the grid; render shows one of them only in
        // edit mode.
        garbage = new GameObject(model_garbage,true, 0, 0);
        garbage.transform.translate(0, 5.2f, 0);

        garbage_red = new GameObject(model_garbage_red,true, 0, 0);
        garbage_red.transform.translate(0, 5.2f, 0);

        pageChange = true;
        // Clearing the flag keeps render from rebuilding on the next frame; resume sets it again
        // when the app list changes.
        loading = false;
        Log.d(TAG, "doneLoading() end");
    }

    @Override
    public void render() {
        Log.d(TAG, "render start");
        // assets.update() returns true once every queued asset is loaded; the short-circuit stops
        // polling while loading is false.
        if (loading && assets.update()) //資源載入完成後初始化物件
        {
            doneLoading();
            // After the build, frames are drawn only when something requests them instead of every
            // tick.
            Gdx.graphics.setContinuousRendering(false);
        }
        camController.update();

        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        spriteBatch.begin();
        // The wallpaper is drawn first in pixel coordinates, so the models drawn next appear in
        // front of it.
        spriteBatch.draw(texture_wallpaper, 0, 0);
        spriteBatch.end();

        modelBatch.begin(cam);
        // Locked against the rollback thread, which turns and moves the same transforms.
        synchronized (blocks) {
            modelBatch.render(blocks, environment);
            modelBatch.render(spheres, environment);
        }

        //編輯模式時顯示垃圾桶
        if(isEditStatus) {
            if(isRedGarbage && garbage_red!=null) { //手指壓住當下，是否在垃圾桶
                modelBatch.render(garbage_red, environment);
            }else if(garbage!=null){
                modelBatch.render(garbage, environment);
            }
        }
        modelBatch.end();
        Log.d(TAG, "render end");

        // While an icon is held in edit mode, continuous rendering stays on and only that icon's
        // controller advances by the frame time.
        if(isEditStatus&&selectedModel>=0&& selectedModel <animationControllers.size) {
            Gdx.graphics.setContinuousRendering(true);
            animationControllers.get(selectedModel).update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void dispose() {
        modelBatch.dispose();
        instances.clear();
        assets.dispose();
        spriteBatch.dispose();
        texture_wallpaper.dispose();
        for (Texture texture : iconTextures) texture.dispose();
    }

    @Override
    public void resume() {
        // Both flags are set outside this class and applied here when the app comes back. The old
        // wallpaper texture is freed before being replaced.
        if(sWallPaperUpdate) {
            Pixmap wallPaperPixmap = HelpUtility.BitmapToPixmap(HelpUtility.getWallPaper(AndroidLauncher.context));
            texture_wallpaper.dispose();
            texture_wallpaper = new Texture(wallPaperPixmap);
            wallPaperPixmap.dispose();
            sWallPaperUpdate = false;
        }
        if(sAppUpdate) {
            AndroidLauncher.updateApp();
            // Setting loading makes the next render call doneLoading again; the models are already
            // loaded, so assets.update() returns true at once.
            loading = true;
            sAppUpdate = false;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    //拖拉中
    public boolean touchDragged (int screenX, int screenY, int pointer) {
        if(animationRunning)
            return false;
        isDrag = true;
        if(old_point_x == -1) {
            old_point_x = screenX;
            return true;
        }
        if(old_point_y == -1) {
            old_point_y = screenY;
            return true;
        }
        int distance_x = screenX - old_point_x;
        int distance_y = screenY - old_point_y;

        old_point_x = screenX;
        old_point_y = screenY;

        if(Math.abs(distance_x) < 2 && Math.abs(distance_y) < 2) return false; //移動不到幾個像素時不當作滑動
        if(isEditStatus) {
            if(selectedModel>=0 && selectedModel <blocks.size) {
                if (isInGarbage(screenX, screenY)) {
                    isRedGarbage = true;
                } else isRedGarbage = false;
                GameObject obj_blocks = blocks.get(selectedModel);
                float w =  Gdx.graphics.getWidth();
                float h = Gdx.graphics.getHeight();
                // Screen pixels map to world units: on a 1080-wide screen, screenX=810 gives
                // (810-540)*8/1080 = 2. Y is negated because screen Y grows downward, and z=1
                // lifts the dragged icon above the others.
                float screen_x = (screenX-w/2)*8/w;
                float screen_y = (screenY-h/2)*12/h;
                obj_blocks.transform.setToTranslation(screen_x, -screen_y, 1);
                obj_blocks.set_position(screen_x, -screen_y, 1);
                // When the dragged icon covers another, that icon moves into the free slot and the
                // free slot takes its old place, so icons shuffle as the finger passes over them.
                int id = get_covered_model(blocks, screen_x, -screen_y, selectedModel);
                if(id>=0&& id <blocks.size) {
                    GameObject obj_covered = blocks.get(id);
                    float temp_x = empty_position.x;
                    float temp_y = empty_position.y;
                    empty_position.x = obj_covered.get_position_x();
                    empty_position.y = obj_covered.get_position_y();
                    obj_covered.transform.setToTranslation(temp_x, temp_y, 0);
                    obj_covered.set_position(temp_x, temp_y, 0);
                }
            }
        }else {
            // Paging needs a clearly horizontal move: |dx| must reach |dy| + 2.
            if (Math.abs(distance_x) < Math.abs(distance_y)+2) return false;
            drag_angle += distance_x;
            for (GameObject obj:blocks) {
                obj.transform.rotate(0,1,0,distance_x);
                obj.set_angle_z(distance_x);
            }
        }
        return true;
    }

    //計算當手指壓下圖示時是否有from圖示覆蓋到目標(目的地)圖示
    int get_covered_model(Array<GameObject> model, float x, float y, int selectedModel){
        int res = -1;
        for(int i = 0; i<model.size; i++){
            if(i==selectedModel){
                continue;
            }
            GameObject obj_block = model.get(i);
            float center_x = obj_block.get_position_x();
            float center_y = obj_block.get_position_y();
            if(x<center_x+1&&x>center_x-1 && y<center_y+1&&y>center_y-1){
                res = i;
                break;
            }
        }
        return res;
    }

    //手指離開螢幕時執行
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if(animationRunning)
            return false;
        if(isEditStatus){
            if(selectedModel>=0 && selectedModel <blocks.size) {
                // Dropping over the trash can passes the block index to uninstallApp. Either way,
                // the icon is then put back into the free slot.
                if (isInGarbage(screenX, screenY)) {
                    isRedGarbage = false;
                    AndroidLauncher.uninstallApp(selectedModel);
                }
                // update(0) advances the held icon's animation by zero time before the edit ends.
                animationControllers.get(selectedModel).update(0);
                GameObject obj_blocks = blocks.get(selectedModel);
                obj_blocks.transform.setToTranslation(empty_position.x, empty_position.y, 0);
                obj_blocks.set_position(empty_position.x, empty_position.y, 0);
                empty_position.x = -10000f;
                empty_position.y = -10000f;
            }
            isEditStatus = false;
        }
        else if(isDrag) { //表拖動屏幕產生後需還原角度
            // Reduces the accumulated angle to less than one turn, keeping its sign; for example
            // -725 becomes -5.
            int interval_abs = Math.abs(drag_angle);
            while (interval_abs >= 360) {
                interval_abs -= 360;
            }
            if(drag_angle<=0) interval_abs = -interval_abs; //保留原本滑動的正負方向
            drag_angle = interval_abs;

            // The rollback runs off the render thread and reads the static drag_angle when it
            // starts.
            Thread animation_thread = new Thread() {
                @Override
                public void run() {
                    dragRollBack(drag_angle, blocks, spheres);
                }
            };
            animation_thread.start();
        } else {
            int id = getObject(screenX, screenY);
            if ( id<blocks.size && id>=0 ) {
                AndroidLauncher.openApp(id);
            }
        }

        // These reset for the next gesture whichever branch ran.
        isDrag=false;
        isLongpress = false;
        old_point_x=-1; //回復預設值，代表無效，重頭計算
        old_point_y=-1;
        return true;
    }

    /**
     * Undoes the drag rotation one degree at a time, then may shift one page. A finger moving
     * right gives a positive angle and goes to the previous page, unless already on page 0. A
     * negative angle goes to the next page unless already on page PAGE_MAX. animationRunning
     * blocks other input until this finishes.
     */
    static void dragRollBack(int angle, Array<GameObject> blocks, Array<GameObject> spheres){
        animationRunning=true;
        Gdx.graphics.setContinuousRendering(true);
        int abs_angale = Math.abs(angle);
        // The transforms change only under the lock that render takes to read them, and the
        // sleeps leave it free so frames are drawn between the steps.
        synchronized (blocks) {
            // The whole undo happens in one locked pass, so a frame sees the icons either still
            // turned or fully restored.
            for(int i = 0; i<abs_angale; i++){
                for(int j = 0; j < blocks.size; j++) {
                    GameObject obj = blocks.get(j);
                    obj.transform.rotate(0, 1, 0, (angle > 0) ? -1 : 1);
                }
            }
        }

        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if((pageIndex!=0 || angle<=0) && (pageIndex!=PAGE_MAX || angle>=0))
            synchronized (blocks) {
                FlingAnimation((angle>0)?-8f:8f, blocks, spheres);
            }

        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Gdx.graphics.setContinuousRendering(false);
        drag_angle = 0;
        animationRunning=false;
    }


    public void setSelected (int value) {
        if (selected == value) return;
        if (selected >= 0) {
            Material mat = instances.get(selected).materials.get(0);
            mat.clear();
            mat.set(originalMaterial);
        }
        selected = value;
        if (selected >= 0) {
            Material mat = instances.get(selected).materials.get(0);
            originalMaterial.clear();
            originalMaterial.set(mat);
            mat.clear();
            mat.set(selectionMaterial);
        }
    }

    /**
     * Casts a pick ray and returns the index of the hit block whose centre is nearest the ray
     * origin, or -1. Blocks farther than the current best are skipped before the sphere test. Each
     * block is tested as a sphere of its radius around its translation plus its centre offset. The
     * returned index matches the icon-list order used by openApp and uninstallApp.
     */
    public int getObject (float screenX, float screenY) {
        Ray ray = cam.getPickRay(screenX, screenY);
        int result = -1;
        float distance = -1;
        for (int i = 0; i < blocks.size; ++i) {
            final GameObject instance = blocks.get(i);
            // The shared position field is reused for each test instead of allocating a vector.
            instance.transform.getTranslation(position);
            position.add(instance.center);
            float dist2 = ray.origin.dst2(position);
            if (distance >= 0f && dist2 > distance) continue;
            if (Intersector.intersectRaySphere(ray, position, instance.radius, null)) {
                result = i;
                distance = dist2;
            }
        }
        return result;
    }

    /**
     * Uses the same ray-sphere test as getObject, but only against the normal trash can, which
     * sits where the red one does.
     */
    public boolean isInGarbage(float screenX, float screenY) {
        boolean res = false;
        Ray ray = cam.getPickRay(screenX, screenY);
        garbage.transform.getTranslation(position);
        position.add(garbage.center);

        if(Intersector.intersectRaySphere(ray, position, garbage.radius, null))
            res = true;
        return res;
    }

    @Override
    public boolean panStop (float x, float y, int pointer, int button) {
        return false;
    }

    /**
     * Returning false lets the multiplexer pass the press on to this object's InputAdapter
     * methods.
     */
    @Override
    public boolean touchDown (float x, float y, int pointer, int button) {
        return false;
    }

    //點擊圖示時開啟對應程式
    @Override
    public boolean tap (float x, float y, int count, int button) {
        // Taps are ignored while the rollback thread is animating.
        if(animationRunning)
            return false;
        int id = getObject(x, y);
        if (id<blocks.size && id>=0) {
            AndroidLauncher.openApp(id);
        }
        return true;
    }

    //多點觸碰，觸控螢幕放大縮小的機制
    @Override
    public boolean zoom (float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    //按住螢幕一會兒所執行，多個run容易在同一時間被呼叫，要設計好判斷式
    @Override
    public boolean longPress (float x, float y) {
        if(animationRunning)
            return false;
        if(!isLongpress) {
            selectedModel = getObject(x,y);
            if(selectedModel>=0 && selectedModel <blocks.size) {
                GameObject obj_blocks = blocks.get(selectedModel);
                empty_position.x = obj_blocks.get_position_x();
                empty_position.y = obj_blocks.get_position_y();
                float w =  Gdx.graphics.getWidth();
                float h = Gdx.graphics.getHeight();
                float temp_x = (x-w/2)*8/w;
                float temp_y = (y-h/2)*12/h;
                obj_blocks.transform.setToTranslation(temp_x, -temp_y, obj_blocks.center.z+1);
                obj_blocks.set_position(temp_x, -temp_y, obj_blocks.center.z+1);
                isEditStatus = true;
            }

        }
        isLongpress=true;
        return true;
    }

    //flint為平移距離，正值時圖示向左移動並切換到下一頁
    static void FlingAnimation(float flint, Array<GameObject> blocks, Array<GameObject> spheres) {
        float abs_tran = Math.abs(flint);
        for(float i = 0; i< abs_tran; i+=0.4f) {
            for(int ins = 0; ins < blocks.size; ins++) {
                GameObject obj = blocks.get(ins);
                obj.transform.translate((flint>0)?-0.4f:0.4f, 0, 0);
                obj.set_position(obj.get_position_x()+((flint>0)?-0.4f:0.4f), obj.get_position_y(), 0);
            }
        }
        pageIndex += (flint>0)?1:-1;
        for(int i = 0; i<spheres.size; i++){
            GameObject obj = spheres.get(i);
            if(i==pageIndex){ //放大
                // transform.scale multiplies the current scale, so the stored factor is checked
                // first to keep a dot from growing twice. The exact float comparison works because
                // set_scale only ever stores the literals 1.3f and 1f.
                if(obj.get_scale_x()!=1.3f){
                    obj.transform.scale(1.3f, 1.3f, 1.3f);
                    obj.set_scale(1.3f, 1.3f, 1.3f);
                }
            }else{
                if(obj.get_scale_x()!=1f){
                    obj.transform.scale(1 / 1.3f, 1 / 1.3f, 1 / 1.3f);
                    obj.set_scale(1f, 1f, 1f);
                }
            }
        }
    }

    @Override
    public boolean fling (float velocityX, float velocityY, int button) {
        return false;
    }
}
